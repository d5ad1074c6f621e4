package zallavo.IDTE.generale2010;

import java.util.TreeMap;
import java.util.Vector;

/**
 * Parte variabile di una dichiarazione, tenuta in ordine di codice.
 * Il codice di un campo e' quadro (2) + rigo (3) + colonna (3) + modulo (8),
 * es. "TR01201300000001".
 */
public class Dichiarazione
{
  private TreeMap<String, Campo> campi = new TreeMap<String, Campo>();

  /**
   * Un campo esiste quando il valore, senza spazi, non e' vuoto e non e' un numero uguale a zero.
   */
  public static boolean esisteValore(String valore)
  {
    String v = valore.trim();
    if (v.length() == 0)
      return false;
    try
    {
      return Double.parseDouble(v.replace(',', '.')) != 0;
    }
    catch (NumberFormatException e)
    {
      return true;
    }
  }

  /** Inserisce il campo al suo posto; un campo con lo stesso codice viene sostituito. */
  public void addElementSort(Campo campo)
  {
    campi.put(campo.getQuadro() + campo.getRiga() + campo.getColonna() + campo.getNumModello(), campo);
  }

  public void scriviValoreCampo(String codice, String valore)
  {
    Campo campo = new Campo();
    campo.setQuadro(codice.substring(0, 2));
    campo.setRiga(codice.substring(2, 5));
    campo.setColonna(codice.substring(5, 8));
    campo.setNumModello(codice.substring(8, 16));
    campo.setValore(valore);
    addElementSort(campo);
  }

  public void scriviValoreCampo(String codice, long valore)
  {
    scriviValoreCampo(codice, Long.toString(valore));
  }

  /** Il valore del campo, "" se non presente. */
  public String leggiValoreCampo(String codice)
  {
    Campo campo = campi.get(codice);
    return campo == null ? "" : campo.getValore();
  }

  /**
   * I campi di quadro, rigo, colonna e modulo dati; una parte null vale per tutti.
   * @param soloEsistenti vero per tenere solo i campi che esistono.
   */
  public Vector<Campo> ricavaCampi(String quadro, String riga, String colonna, String modulo, boolean soloEsistenti)
  {
    Vector<Campo> lista = new Vector<Campo>();
    for (Campo c : campi.values())
    {
      if ((quadro == null || quadro.equals(c.getQuadro())) && (riga == null || riga.equals(c.getRiga()))
          && (colonna == null || colonna.equals(c.getColonna()))
          && (modulo == null || modulo.equals(c.getNumModello()))
          && (!soloEsistenti || esisteValore(c.getValore())))
        lista.addElement(c);
    }
    return lista;
  }

  /** Il numero di modulo piu' alto tra i campi esistenti, 0 se non ce ne sono. */
  public int maxModuli()
  {
    int max = 0;
    for (Campo c : ricavaCampi(null, null, null, null, true))
      max = Math.max(max, Util.valoreInt(c.getNumModello()));
    return max;
  }

  public boolean esisteQuadroRigaModello(String quadro, String riga, String modulo)
  {
    return ricavaCampi(quadro, riga, null, modulo, true).size() > 0;
  }
}
