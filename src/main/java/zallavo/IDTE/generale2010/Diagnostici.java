package zallavo.IDTE.generale2010;

import java.util.Vector;

/**
 * Diagnostici della dichiarazione in controllo. I testi dei codici sono nella
 * risorsa diagnostici.properties.
 */
public class Diagnostici
{
  /** Ogni diagnostico: livello, codice, campo, valore, atteso, codice fiscale. */
  private static Vector<String[]> lista = new Vector<String[]>();

  /**
   * Registra un diagnostico.
   * @return il maggiore tra rc e livello.
   */
  public static int DIA(int rc, int livello, String cf, String codice, String campo, String valore, String atteso)
  {
    lista.addElement(new String[] {Integer.toString(livello), codice, campo, valore, atteso, cf});
    return Math.max(rc, livello);
  }

  public static int DIA(int rc, int livello, String cf, String codice, String campo, int valore, String atteso)
  {
    return DIA(rc, livello, cf, codice, campo, Integer.toString(valore), atteso);
  }

  /** Svuota la lista prima di una nuova dichiarazione. */
  public static void azzera()
  {
    lista.removeAllElements();
  }

  public static Vector<String[]> getLista()
  {
    return lista;
  }
}
