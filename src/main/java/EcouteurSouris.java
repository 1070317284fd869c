import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class EcouteurSouris extends MouseAdapter {
    private MaZoneDeJeu zdj;

    public EcouteurSouris(MaZoneDeJeu zdj) {
        this.zdj = zdj;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // Conversion des coordonnées pixel en case de la grille 10x10
        int x = e.getX() / (zdj.getWidth()/10);
        int y = e.getY() / (zdj.getHeight()/10);
        zdj.traiteClic(x, y);
    }
}
