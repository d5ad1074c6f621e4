package zallavo.IDTE.liquidatori2010;

import zallavo.IDTE.utility.UtilizzaRisorsa;

/**
 * Dati anagrafici del contribuente, persona fisica (codice di 16 caratteri: cognome e nome)
 * o no (denominazione). La mappa indica i campi del record B: codiceFiscale, cognome, nome,
 * denominazione.
 */
public class AnagraficaPF_PNFContribuente extends AnagraficaPNFContribuente
{
  private String campoCognome;
  private String campoNome;

  public AnagraficaPF_PNFContribuente(ContenutoDocumento doc, String quadro, int tipoFornitore, String mappa)
  {
    this(doc, quadro, tipoFornitore, new UtilizzaRisorsa(mappa));
  }

  private AnagraficaPF_PNFContribuente(ContenutoDocumento doc, String quadro, int tipoFornitore,
      UtilizzaRisorsa mappa)
  {
    super(doc, quadro, tipoFornitore, "B" + mappa.getDescrizione("codiceFiscale"),
        "B" + mappa.getDescrizione("denominazione"));
    campoCognome = "B" + mappa.getDescrizione("cognome");
    campoNome = "B" + mappa.getDescrizione("nome");
  }

  protected void liquidaComponente()
  {
    controllaCodiceFiscale();
    if (S(campoCF).length() == 16)
    {
      controllaPresenza(campoCognome, 16);
      controllaPresenza(campoNome, 16);
    }
    else
      controllaPresenza(campoDenominazione, 16);
  }
}
