import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class MaFenetreJeu extends JFrame {
    /**
     * Panneau de configuration de la partie
     */
    private JPanel barreConfig = new JPanel();
    private JLabel lDiff = new JLabel("Difficulté : ");
    /**
     * The index in this array is the level from getSelectedLevel, which sets waves of 3, 6 or 9
     * moles.
     */
    private String[] choix = {"Facile", "Dur", "Même ta mère n'y arrive pas"};
    private JComboBox<String> difficulte = new JComboBox<>(choix);
    private JLabel lNbVagues = new JLabel("Nombre de vagues : ");
    /**
     * The text is parsed again at each wave, not just once when the game starts.
     */
    private JTextField nbVagues = new JTextField("3", 5);
    private JButton btn = new JButton("Jouer");
    /**
     * Zone de jeu constituée du quadrillage
     */
    private MaZoneDeJeu zoneJeu = new MaZoneDeJeu(this);
    private JPanel panneauScore = new JPanel();
    private JLabel lScore = new JLabel("Score : ");
    private JLabel score = new JLabel("0");


    public MaFenetreJeu() {
        super("Welcome to the new Whac A Mole of the stellar redemption !");
        this.setSize(800, 600);
        this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        // Barre de configuration du jeu
        barreConfig.add(lDiff);
        barreConfig.add(difficulte);
        barreConfig.add(lNbVagues);
        barreConfig.add(nbVagues);
        barreConfig.add(btn);

        // Ecouteur du bouton
        btn.addActionListener(new EcouteurBtn(this, zoneJeu));

        // Zone de jeu et score
        zoneJeu.setBackground(Color.WHITE);
        zoneJeu.addMouseListener(new EcouteurSouris(zoneJeu));
        panneauScore.add(lScore);
        panneauScore.add(score);

        // Panneau central
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(zoneJeu, BorderLayout.CENTER);
        panel.add(barreConfig, BorderLayout.NORTH);
        panel.add(panneauScore, BorderLayout.EAST);
        this.setContentPane(panel);

        // Shown last, once every component and listener is in place.
        this.setVisible(true);
    }

    /**
     * Termine la partie ou le jeu
     */
    public void finished(){
        // Re-enables the configuration so another game can be started.
        this.setStarted(false);
        lScore.setText("Score final :");
    }

    /**
     * Change l'état de la fenêtre (jouable/jeu en cours)
     * @param b active le  jeu si true
     */
    public void setStarted(boolean b){
        lDiff.setEnabled(!b);
        difficulte.setEnabled(!b);
        lNbVagues.setEnabled(!b);
        nbVagues.setEnabled(!b);
        btn.setEnabled(!b);
        if(b){
            // Restores the label that finished replaced.
            lScore.setText("Score : ");
        }
    }

    /**
     * Retourne le nombre de vagues indiqué
     */
    public int getNbVagues(){
        // Throws NumberFormatException on non-integer text; zero or a negative value ends the game
        // on the first tick.
        return Integer.parseInt(nbVagues.getText());
    }

    /**
     * Retourne la difficulté choisie
     * @return indice du niveau choisi
     */
    public int getSelectedLevel(){
        return difficulte.getSelectedIndex();
    }

    /**
     * Met à jour l'affichage du score
     * @param nb nouveau score
     */
    public void setScore(int nb){
        this.score.setText(""+nb);
    }
}
