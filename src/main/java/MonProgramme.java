/**
 * Entry point that opens the game window, which makes itself visible when constructed.
 */
public class MonProgramme {
    public static void main(String[] args){
        new MaFenetreJeu();
    }
}
