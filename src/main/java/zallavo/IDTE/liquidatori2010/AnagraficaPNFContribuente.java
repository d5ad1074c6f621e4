/*
 * Checks the tax code and the name of a contributor that is not a natural person. A missing or
 * formally invalid tax code and a missing name each raise a level 16 diagnostic.
 */
package zallavo.IDTE.liquidatori2010;

import zallavo.IDTE.generale2010.Util;

/**
 * Dati anagrafici del contribuente non persona fisica: codice fiscale e denominazione.
 */
public class AnagraficaPNFContribuente extends Sezione
{
  protected String campoCF;
  protected String campoDenominazione;

  public AnagraficaPNFContribuente(ContenutoDocumento doc, String quadro, int tipoFornitore, String campoCF,
      String campoDenominazione)
  {
    super(doc, quadro);
    this.campoCF = campoCF;
    this.campoDenominazione = campoDenominazione;
  }

  protected void liquidaComponente()
  {
    controllaCodiceFiscale();
    controllaPresenza(campoDenominazione, 16);
  }

  /** Codice fiscale obbligatorio (1016) e formalmente valido (1012). */
  protected void controllaCodiceFiscale()
  {
    // Presence is checked first, so an absent code gives only 1016 and never 1012 as well.
    if (!doc.esisteCampo(campoCF))
      DIA(16, "1016", restituisciCodiceCampo(campoCF), "");
    else if (!Util.controlloCF(S(campoCF)))
      DIA(16, "1012", restituisciCodiceCampo(campoCF), S(campoCF));
  }
}
