package zallavo.IDTE.liquidatori2010;

import java.util.Vector;

import zallavo.IDTE.generale2010.Diagnostici;
import zallavo.IDTE.generale2010.Util;

/**
 * Parte di un modello (quadro, sezione, riga): liquida se stessa e poi le parti aggiunte.
 */
public abstract class Componente
{
  protected ContenutoDocumento doc;
  protected String quadro;
  private Vector<Componente> componenti = new Vector<Componente>();

  public Componente(ContenutoDocumento doc, String quadro)
  {
    this.doc = doc;
    this.quadro = quadro;
  }

  public void aggiungi(Componente componente)
  {
    componenti.addElement(componente);
  }

  public void liquida()
  {
    preliquidaComponente();
    liquidaComponente();
    for (Componente c : componenti)
      c.liquida();
  }

  protected void preliquidaComponente()
  {
  }

  protected abstract void liquidaComponente();

  /** Il valore del campo senza spazi, "" se assente. */
  protected String S(String codice)
  {
    return doc.leggiCampo(codice).trim();
  }

  /** Il valore numerico del campo (virgola o punto), 0 se assente o non numerico. */
  protected double D(String codice)
  {
    try
    {
      return Double.parseDouble(S(codice).replace(',', '.'));
    }
    catch (NumberFormatException e)
    {
      return 0;
    }
  }

  protected float F(String codice)
  {
    return (float) D(codice);
  }

  /** Il valore del campo arrotondato all'intero. */
  protected long L(String codice)
  {
    return Math.round(D(codice));
  }

  protected int I(String codice)
  {
    return (int) L(codice);
  }

  /**
   * Scrive il valore calcolato solo dove il campo non esiste, cosi' i controlli
   * successivi confrontano il valore dichiarato con quello calcolato.
   */
  protected void inserisciCampo(String codice, String valore)
  {
    if (!doc.esisteCampo(codice))
      doc.scriviCampo(codice, valore);
  }

  protected void inserisciCampo(String codice, long valore)
  {
    inserisciCampo(codice, Long.toString(valore));
  }

  protected void inserisciCampo(String codice, double valore)
  {
    inserisciCampo(codice, Util.format(valore));
  }

  /** Diagnostico 1016 quando il campo non esiste. */
  protected void controllaPresenza(String codice, int livello)
  {
    if (!doc.esisteCampo(codice))
      DIA(livello, "1016", restituisciCodiceCampo(codice), "");
  }

  /** Diagnostico 1018 quando il campo differisce da atteso di piu' di 1. */
  protected void controllaUguaglianza(String codice, double atteso, int livello)
  {
    if (Math.abs(D(codice) - atteso) > 1)
      DIA(livello, "1018", codice, S(codice), atteso);
  }

  protected void DIA(int livello, String codice, String campo, String valore)
  {
    Diagnostici.DIA(0, livello, S("B2"), codice, campo, valore, "");
    Costanti.aggiornaRC(livello);
  }

  protected void DIA(int livello, String codice, String campo, String valore, double atteso)
  {
    String testo = atteso == Math.rint(atteso) ? Long.toString((long) atteso) : Util.format(atteso);
    Diagnostici.DIA(0, livello, S("B2"), codice, campo, valore, testo);
    Costanti.aggiornaRC(livello);
  }

  /** Un codice del record B come "B" + tre cifre ("B2" e "B02" danno "B002"), ogni altro invariato. */
  protected String restituisciCodiceCampo(String codice)
  {
    if (ContenutoDocumento.isCampoRecordB(codice))
      return "B" + Util.formNum(3, Integer.parseInt(codice.substring(1)));
    return codice;
  }
}
