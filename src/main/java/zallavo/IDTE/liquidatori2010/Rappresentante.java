/*
 * Checks the signing representative's fiscal code and office code, two record B fields whose
 * numbers come from the properties map named by mappa. Both fields are required only when
 * controlloAssenti is set; the other checks run only once the fiscal code is present.
 */
package zallavo.IDTE.liquidatori2010;

import zallavo.IDTE.generale2010.Util;
import zallavo.IDTE.utility.UtilizzaRisorsa;

/**
 * Dati del rappresentante firmatario. La mappa indica i campi del record B:
 * codiceFiscale, codiceCarica.
 */
public class Rappresentante extends Sezione
{
  private String campoCF;
  private String campoCarica;
  private boolean controlloAssenti;
  private boolean controlloCF;

  public Rappresentante(ContenutoDocumento doc, String quadro, int tipoFornitore, String mappa,
      boolean controlloAssenti, boolean controlloCF)
  {
    super(doc, quadro);
    UtilizzaRisorsa risorsa = new UtilizzaRisorsa(mappa);
    // A key missing from the map yields the bare code "B", which ContenutoDocumento then reads
    // from the variable part instead of record B.
    campoCF = "B" + risorsa.getDescrizione("codiceFiscale");
    campoCarica = "B" + risorsa.getDescrizione("codiceCarica");
    this.controlloAssenti = controlloAssenti;
    this.controlloCF = controlloCF;
  }

  protected void liquidaComponente()
  {
    if (controlloAssenti)
    {
      controllaPresenza(campoCF, 16);
      controllaPresenza(campoCarica, 16);
    }
    if (doc.esisteCampo(campoCF))
    {
      if (controlloCF && !Util.controlloCF(S(campoCF)))
        DIA(16, "1012", restituisciCodiceCampo(campoCF), S(campoCF));
      if (L(campoCarica) < 1 || L(campoCarica) > 15)
        DIA(16, "1012", restituisciCodiceCampo(campoCarica), S(campoCarica));
    }
  }
}
