import java.awt.Graphics;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class MaZoneDeJeu extends JPanel {
    /**
     * Liste des taupes faisant partie de la vague actuelle
     */
    private LinkedList<Taupe> lesTaupes = new LinkedList<>();

    /**
     * Score actuel du joueur
     */
    private int score = 0;
    private MaFenetreJeu fen;

    public MaZoneDeJeu(MaFenetreJeu fen){
        this.fen = fen;
    }

    /**
     * Cette méthode est appelée une fois pour démarrer l'ensemble de la partie. Elle se charge de générer la
     * quantité de vagues demandée par l'utilisateur
     */
    public void startGame(){
        // The score restarts at zero for every game.
        this.score = 0;
        this.fen.setScore(score);

        // Initialisation tache répétitive qui lance une nouvelle vague toutes les 5 secondes
        TimerTask tache = new TimerTask() {
            int count = 0;
            @Override
            public void run() {
                // sur le thread de Swing, qui dessine la liste des taupes et traite les clics
                SwingUtilities.invokeLater(() -> {
                    // génère les $nbVagues (inclus) et termine la partie
                    if(count >= fen.getNbVagues()){
                        // Stops this task; each game creates its own Timer.
                        cancel();
                        clearTaupes();
                        fen.finished();
                    }else{
                        genereVague();
                        count ++;
                    }
                });
            }
        };
        long timeRep = 5000;
        Timer timer = new Timer();
        // Zero delay, so the first wave appears as soon as the button is pressed.
        timer.scheduleAtFixedRate(tache, 0, timeRep);
    }

    /**
     * Créé une taupe à une position aléatoire sur le quadrillage
     */
    public Taupe genereUneTaupe(){
        int x = (int) (Math.random()*10);
        int y = (int) (Math.random()*10);
        return new Taupe(x, y);
    }

    /**
     * Génère une nouvelle vague de taupe
     */
    public void genereVague(){
        int nbTaupes = (fen.getSelectedLevel()+1)*3;
        // Moles left from the previous wave, hit or not, are discarded.
        lesTaupes.clear();

        for(int i = 0; i < nbTaupes; i++){
            // pour prévenir une taupe avec des coordonnées déjà prises
            Taupe t = genereUneTaupe();
            // Taupe.equals compares coordinates only; with at most 9 moles in 100 cells, a free
            // cell is quickly found.
            while(lesTaupes.indexOf(t) >= 0){
                t = genereUneTaupe();
            }
            lesTaupes.add(t);
        }
        this.repaint();
    }

    /**
     * Remet à zero la liste des taupes et déclenche un repaint
     */
    public void clearTaupes(){
        this.lesTaupes.clear();
        this.repaint();
    }

    /**
     * Regarde si la taupe se trouvant aux coordonnées (x, y) a été touchée et updt le score
     * @param x position x de la souris
     * @param y position y de la souris
     */
    public void traiteClic(int x, int y){
        for(int i = 0; i < lesTaupes.size(); i++){
            if(lesTaupes.get(i).isTouchee(x, y)){
                // Each mole scores once, because isTouchee returns false after its first hit.
                score ++;
            }
        }
        this.repaint();
        this.fen.setScore(score);
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // Quadrillage
        for(int i = 1; i < 10; i++){
            // x1, y1, x2, y2
            g.drawLine(0, i*this.getHeight()/10, this.getWidth(), i*this.getHeight()/10);
        }
        for(int i = 1; i < 10; i++){
            // x1, y1, x2, y2
            g.drawLine(i*this.getWidth()/10, 0, i*this.getWidth()/10, this.getHeight());
        }
        // Les taupes
        for(int i = 0; i < lesTaupes.size(); i++) {
            lesTaupes.get(i).dessiner(g, getWidth(), getHeight());
        }
    }
}
