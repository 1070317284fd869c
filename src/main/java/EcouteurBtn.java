import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class EcouteurBtn implements ActionListener {
    private MaFenetreJeu fen;
    private MaZoneDeJeu zdj;

    /**
     * Constructeur d'EcouteurBtn
     * @param fen         fenetre dans laquelle on joue
     * @param zdj         zone de jeu sur lequel se trouve le quadrillage
     */
    public EcouteurBtn(MaFenetreJeu fen, MaZoneDeJeu zdj){
        this.zdj = zdj;
        this.fen = fen;
    }

    /**
     * Action déclenchée par l'appui sur le bouton : verrouille la configuration et lance la partie si le nombre de vagues est un entier
     * @param e événement du bouton
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            // Parsed only to check it; the timer parses the field again on every tick, so a bad
            // value has to stop the game here.
            fen.getNbVagues();
        } catch (NumberFormatException ex) {
            // nombre de vagues illisible : la partie ne démarre pas
            return;
        }
        // Disabling the field before starting keeps the wave count the timer rereads the same for
        // the whole game.
        fen.setStarted(true);
        zdj.startGame();
    }
}
