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
        int x = e.getX() * 10 / zdj.getWidth();
        int y = e.getY() * 10 / zdj.getHeight();
        zdj.traiteClic(x, y);
    }
}
