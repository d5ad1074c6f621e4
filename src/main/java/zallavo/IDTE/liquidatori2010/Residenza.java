/*
 * Checks a domicile or seat given as five field codes and reports every fault at the caller's
 * livello. When obbligatoria is set, comune, provincia and indirizzo are required; each format
 * check runs only on a field that is present.
 */
package zallavo.IDTE.liquidatori2010;

import zallavo.IDTE.generale2010.Util;

/**
 * Domicilio fiscale o sede: comune, provincia, indirizzo, CAP e codice del comune.
 */
public class Residenza extends Sezione
{
  private String comune;
  private String provincia;
  private String indirizzo;
  private String cap;
  private String codiceComune;
  private int livello;
  private boolean obbligatoria;

  public Residenza(ContenutoDocumento doc, String quadro, String comune, String provincia, String indirizzo,
      String cap, String codiceComune, int livello, boolean obbligatoria)
  {
    super(doc, quadro);
    this.comune = comune;
    this.provincia = provincia;
    this.indirizzo = indirizzo;
    this.cap = cap;
    this.codiceComune = codiceComune;
    this.livello = livello;
    this.obbligatoria = obbligatoria;
  }

  protected void liquidaComponente()
  {
    if (obbligatoria)
    {
      controllaPresenza(comune, livello);
      controllaPresenza(provincia, livello);
      controllaPresenza(indirizzo, livello);
    }
    // The province must be exactly two capitals: "RM" passes, while "Rm" or "ROM" raise 1012.
    if (doc.esisteCampo(provincia) && !S(provincia).matches("[A-Z]{2}"))
      DIA(livello, "1012", restituisciCodiceCampo(provincia), S(provincia));
    // The CAP must be five digits, so "00100" passes and "0010A" fails; it reports code 1011,
    // unlike the other format checks.
    if (doc.esisteCampo(cap) && !(S(cap).length() == 5 && Util.isNumericoAssoluto(S(cap))))
      DIA(livello, "1011", restituisciCodiceCampo(cap), S(cap));
    // The comune code is one capital letter and three digits, as in "H501".
    if (doc.esisteCampo(codiceComune) && !S(codiceComune).matches("[A-Z][0-9]{3}"))
      DIA(livello, "1012", restituisciCodiceCampo(codiceComune), S(codiceComune));
  }
}
