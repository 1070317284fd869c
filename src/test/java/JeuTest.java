/*
 * Drives the real game window through JUnit. Each test launches the program, finds the open game
 * frame, and reaches its configuration bar, grid and score panel by BorderLayout position. Actions
 * run on the Swing event thread via invokeAndWait, and clicks are MouseEvents dispatched straight
 * to the grid. The board is read by painting the grid into an off-screen image and sampling the
 * centre pixel of each of the 10x10 cells. Outcomes that depend on timing, such as a wave
 * appearing, are polled against a deadline.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Les quatre jobs du jeu (shared/JOBS.md), joués dans la vraie fenêtre ouverte par MonProgramme
 */
public class JeuTest {
    private MaFenetreJeu fen;
    private JPanel barreConfig;
    private MaZoneDeJeu zone;

    @Before
    public void ouvrir() {
        MonProgramme.main(new String[0]);
        // getFrames also returns windows from earlier tests. Disposed windows are not displayable,
        // so only the fresh window matches; if several match, the last one wins.
        for (Frame f : Frame.getFrames()) {
            if (f instanceof MaFenetreJeu && f.isDisplayable()) {
                this.fen = (MaFenetreJeu) f;
            }
        }
        this.barreConfig = (JPanel) partie(BorderLayout.NORTH);
        this.zone = (MaZoneDeJeu) partie(BorderLayout.CENTER);
    }

    @After
    public void fermer() {
        // Disposing keeps this window from being found displayable by the next test's frame
        // search.
        this.fen.dispose();
    }

    @Test
    public void demarrageOuvreLaFenetreDeJeu() throws Exception {
        assertEquals("Welcome to the new Whac A Mole of the stellar redemption !", fen.getTitle());
        assertTrue(fen.isShowing());
        assertEquals(JFrame.EXIT_ON_CLOSE, fen.getDefaultCloseOperation());
        assertEquals("Même ta mère n'y arrive pas", difficulte().getItemAt(2));
        assertEquals("3", nbVagues().getText());
        assertEquals("Score : 0", score());
        // quadrillage 10x10 sur fond blanc, sans taupe
        BufferedImage img = image();
        int w = zone.getWidth(), h = zone.getHeight();
        // (w/20, h/20) is the centre of cell (0,0), for example 25,25 when w is 500. The next two
        // points lie on column and row boundaries (450 for w=500), so a non-white pixel there
        // shows grid lines were drawn.
        assertEquals(Color.WHITE.getRGB(), img.getRGB(w / 20, h / 20));
        assertNotEquals(Color.WHITE.getRGB(), img.getRGB(9 * w / 10, h / 20));
        assertNotEquals(Color.WHITE.getRGB(), img.getRGB(w / 20, 9 * h / 10));
        assertTrue(cases(Color.PINK).isEmpty());
    }

    @Test
    public void jouerVerrouilleLaConfigurationEtLanceUneVague() throws Exception {
        // un nombre de vagues illisible ne lance pas de partie qui ne finirait jamais
        jouer(0, "");
        // Jouer still enabled shows the configuration was not locked.
        assertTrue(jouer().isEnabled());
        jouer(0, "1");
        for (Component c : barreConfig.getComponents()) {
            assertFalse(c.isEnabled());
        }
        // The wave appears asynchronously, so the grid is polled until a pink cell shows.
        attendre(() -> !cases(Color.PINK).isEmpty());
    }

    @Test
    public void uneVagueDeNiveauDeuxCompteNeufTaupesDistinctes() throws Exception {
        SwingUtilities.invokeAndWait(() -> difficulte().setSelectedIndex(2));
        // Placement is random, so 40 waves are tried. Exactly 9 pink cells each time means no two
        // moles shared a cell.
        for (int i = 0; i < 40; i++) {
            SwingUtilities.invokeAndWait(() -> zone.genereVague());
            assertEquals(9, cases(Color.PINK).size());
        }
    }

    @Test
    public void uneTaupeTapeeMarqueUneSeuleFois() throws Exception {
        jouer(0, "1");
        attendre(() -> !cases(Color.PINK).isEmpty());
        Thread.sleep(200);
        // This one reading of the pink cells is reused both for the clicks and for comparing
        // against the green cells.
        List<Point> taupes = cases(Color.PINK);
        int w = zone.getWidth(), h = zone.getHeight();
        // clic au coin bas-droit du carré rose de chaque taupe
        for (Point t : taupes) {
            // For w=500 and t.x=2: 2*50+50-1 = 149, the last pixel of the column spanning
            // 100..149. Hits must register over the whole cell, not only its centre.
            clic(t.x * w / 10 + w / 10 - 1, t.y * h / 10 + h / 10 - 1);
        }
        assertEquals("Score : 3", score());
        // cases scans in the same x-then-y order for both colours, so list equality compares exact
        // positions.
        assertEquals(taupes, cases(Color.GREEN));
        // une taupe déjà touchée, puis une case vide : rien de plus
        clicAuCentre(taupes.get(0));
        Point vide = new Point(0, 0);
        // Walks along the top row past mole cells. With three moles it takes at most three steps,
        // so it stays inside the 10 columns.
        while (taupes.contains(vide)) {
            vide.x++;
        }
        clicAuCentre(vide);
        assertEquals("Score : 3", score());
    }

    @Test
    public void finDePartiePuisNouvellePartie() throws Exception {
        jouer(0, "2");
        // chaque taupe de chaque vague est tapée, jusqu'au score final
        attendre(() -> {
            for (Point t : cases(Color.PINK)) {
                clicAuCentre(t);
            }
            return score().startsWith("Score final");
        });
        // Two waves of three moles gives 6. The two labels are joined without a separator, hence
        // no space after the colon.
        assertEquals("Score final :6", score());
        assertTrue(cases(Color.GREEN).isEmpty());
        for (Component c : barreConfig.getComponents()) {
            assertTrue(c.isEnabled());
        }
        SwingUtilities.invokeAndWait(() -> jouer().doClick());
        assertEquals("Score : 0", score());
        assertFalse(jouer().isEnabled());
        attendre(() -> !cases(Color.PINK).isEmpty());
    }

    private Component partie(String position) {
        // Assumes the content pane uses BorderLayout. A position with no component yields null.
        return ((BorderLayout) fen.getContentPane().getLayout()).getLayoutComponent(position);
    }

    @SuppressWarnings("unchecked")
    private JComboBox<String> difficulte() {
        // Indexes 1, 3 and 4 of the bar are the combo box, text field and button. Reordering the
        // bar's children breaks these casts.
        return (JComboBox<String>) barreConfig.getComponent(1);
    }

    private JTextField nbVagues() {
        return (JTextField) barreConfig.getComponent(3);
    }

    private JButton jouer() {
        return (JButton) barreConfig.getComponent(4);
    }

    /**
     * Choisit le niveau et le nombre de vagues, puis appuie sur Jouer
     */
    private void jouer(int niveau, String vagues) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            difficulte().setSelectedIndex(niveau);
            nbVagues().setText(vagues);
            jouer().doClick();
        });
    }

    /**
     * Texte du panneau de score, tel que le joueur le lit
     */
    private String score() {
        JPanel panneau = (JPanel) partie(BorderLayout.EAST);
        // The first two labels are concatenated, so "Score : " and "0" read as "Score : 0".
        return ((JLabel) panneau.getComponent(0)).getText() + ((JLabel) panneau.getComponent(1)).getText();
    }

    private BufferedImage image() throws Exception {
        // TYPE_INT_RGB pixels are opaque, so getRGB can be compared directly with Color.getRGB.
        BufferedImage img = new BufferedImage(zone.getWidth(), zone.getHeight(), BufferedImage.TYPE_INT_RGB);
        SwingUtilities.invokeAndWait(() -> {
            Graphics g = img.getGraphics();
            zone.paint(g);
            g.dispose();
        });
        return img;
    }

    /**
     * Cases de la grille dont le centre est peint de cette couleur (rose : taupe, vert : taupe touchée)
     */
    private List<Point> cases(Color couleur) throws Exception {
        BufferedImage img = image();
        List<Point> res = new ArrayList<>();
        for (int x = 0; x < 10; x++) {
            for (int y = 0; y < 10; y++) {
                // Centre of cell x is x*W/10 + W/20. For W=500 and x=3: 150+25 = 175.
                if (img.getRGB(x * img.getWidth() / 10 + img.getWidth() / 20,
                        y * img.getHeight() / 10 + img.getHeight() / 20) == couleur.getRGB()) {
                    res.add(new Point(x, y));
                }
            }
        }
        return res;
    }

    /**
     * Clic au pixel (px, py) de la grille, remis à ses écouteurs de souris
     */
    private void clic(int px, int py) throws Exception {
        // A single click with no modifiers, delivered to the grid's mouse listeners without a real
        // mouse.
        SwingUtilities.invokeAndWait(() -> zone.dispatchEvent(new MouseEvent(zone, MouseEvent.MOUSE_CLICKED,
                System.currentTimeMillis(), 0, px, py, 1, false)));
    }

    private void clicAuCentre(Point c) throws Exception {
        clic(c.x * zone.getWidth() / 10 + zone.getWidth() / 20, c.y * zone.getHeight() / 10 + zone.getHeight() / 20);
    }

    private void attendre(Callable<Boolean> condition) throws Exception {
        // The condition is checked before any wait, so a true condition returns at once. Otherwise
        // it is retried every 50 ms and fails with "délai dépassé" after 20 seconds.
        long fin = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("délai dépassé", System.currentTimeMillis() < fin);
            Thread.sleep(50);
        }
    }
}
