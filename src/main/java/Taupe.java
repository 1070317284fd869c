import java.awt.Color;
import java.awt.Graphics;

public class Taupe {
    /**
     * Coordonnées de la taupe sur la grille (non pixel)
     */
    private int x, y;
    private boolean touchee = false;


    public Taupe(int x, int y){
        this.x = x;
        this.y = y;
    }

    public void dessiner(Graphics g, int w, int h){
        Color old = g.getColor();
        // Changement de couleur en fonction de son état (touchee ou pas)
        if(touchee){
            g.setColor(Color.GREEN);
        }else{
            g.setColor(Color.PINK);
        }
        // Cell in pixels, e.g. x=3 with w=800 starts at 240 and is 80 wide.
        g.fillRect(x*w/10, y*h/10, w/10, h/10);
        g.setColor(old);
    }

    /**
     * Vérifie si la souris est sur la taupe grâce à des coordonnées de clic sur la grille
     * @param x x de la souris en grille
     * @param y y de la souris en grille
     * @return true si la souris est sur la taupe et n'a jamais été touchée
     */
    public boolean isTouchee(int x, int y){
        // Once hit, a mole never counts again, so a mole can only add one point.
        if(touchee){
            return false;
        }else{
            boolean touche = (this.x==x) && (this.y==y);
            touchee = touchee || touche;
            return touche;
        }
    }

    /**
     * Comparaison avec une autre taupe en fonction de ses coordonnées
     * @param o l'objet avec lequel il faut comparer
     * @return true si l'objet est une taupe aux mêmes coordonnées
     */
    @Override
    public boolean equals(Object o){
        if(o==null){
            return false;
        }
        if(!(o instanceof Taupe)){
            return false;
        }
        Taupe to = (Taupe)o;
        // The hit state is ignored, so genereVague's indexOf rejects any mole already in the same
        // cell.
        return (this.x == to.x) && (this.y == to.y);
    }
}
