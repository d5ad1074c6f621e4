/*
 * Holds one field of the declaration's variable part. Dichiarazione.scriviValoreCampo cuts a
 * 16-character code into quadro, rigo, colonna and modulo, and addElementSort joins them again as
 * the sort key, so a later field with the same four parts replaces this one.
 */
package zallavo.IDTE.generale2010;

/**
 * Un campo della parte variabile della dichiarazione:
 * quadro (2), rigo (3), colonna (3), modulo (8) e valore.
 */
public class Campo
{
  /**
   * Every part starts empty, so a partly filled Campo still gives a key with no text "null" in it.
   */
  private String quadro = "";
  private String riga = "";
  private String colonna = "";
  private String numModello = "";
  private String valore = "";

  public String getQuadro()
  {
    return quadro;
  }

  public void setQuadro(String quadro)
  {
    this.quadro = quadro;
  }

  public String getRiga()
  {
    return riga;
  }

  public void setRiga(String riga)
  {
    this.riga = riga;
  }

  public String getColonna()
  {
    return colonna;
  }

  public void setColonna(String colonna)
  {
    this.colonna = colonna;
  }

  public String getNumModello()
  {
    return numModello;
  }

  public void setNumModello(String numModello)
  {
    this.numModello = numModello;
  }

  public String getValore()
  {
    return valore;
  }

  public void setValore(String valore)
  {
    this.valore = valore;
  }
}
