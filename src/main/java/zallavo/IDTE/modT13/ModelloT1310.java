/*
 * Entry point that runs the T13 check both for ordinary runs and for assistance runs. liquida
 * guards the document first, then builds a ModelloT13 and returns the code gathered in Costanti.
 * liquidaAssistenza builds the model from the quadro name, which switches ModelloT13 into
 * assistance mode.
 */
package zallavo.IDTE.modT13;

import zallavo.IDTE.generale2010.Assistenza;
import zallavo.IDTE.generale2010.BaseTelem;
import zallavo.IDTE.generale2010.Diagnostici;
import zallavo.IDTE.liquidatori2010.ContenutoDocumento;
import zallavo.IDTE.liquidatori2010.Costanti;
import zallavo.IDTE.liquidatori2010.ModelloLiquidazione;
import zallavo.IDTE.modT132010.ModelloT13;
import zallavo.IDTE.resources.RecordParser;

/**
 *    Questa classe e' il punto di ingresso 
 *    per le liquidazioni T13 sia normali che di assistenza   
 *    
 */
public class ModelloT1310 
	    extends ModelloLiquidazione 
    implements Assistenza {

	/**
	 * Set by liquida from BaseTelem.currentSystem: true for systems 0 and 3.
	 */
	boolean assistenza = false;
	/**
	 * True only when BaseTelem.currentSystem is 6.
	 */
	boolean soloRc = false;
    
  @Override
  public void liquidaAssistenza(String quadro, String modulo)
  {
	  ContenutoDocumento doc = new ContenutoDocumento(recordB, dich);
	  ModelloT13 newmodello = new ModelloT13(doc, quadro);
	  newmodello.liquida();
    
  }
  
  @Override
  public void resetSezioneIntermediario(RecordParser recB, String[] datiIntermediario)
  {
      // Needs at least three entries in datiIntermediario: entries 1 and 2 go to positions 44 and
      // 45, and positions 46–48 are set to "0", "" and "0".
      recB.impostaValore(datiIntermediario[1], 44);
      recB.impostaValore(datiIntermediario[2], 45);
      recB.impostaValore("0", 46);
      recB.impostaValore("", 47);
      recB.impostaValore("0", 48);
  }

    
  @Override
  public boolean isDatiIncoerentiBanchePoste()
  {
      return false;
  }

  /**
   * Metodo che restituisce la versione del software
   */
  @Override
  protected String getVersione() {
    return  "";
  }
   
	@Override
	public int liquida() {
		int rc=0;
		
		assistenza = ((BaseTelem.currentSystem==0) ||
				(BaseTelem.currentSystem==3));
		soloRc = (BaseTelem.currentSystem==6);
		
		
		
		int numMaxModDic = dich.maxModuli();
		// A document with more than 2000 modules stops here with error 1034 and is never checked.
		if (numMaxModDic > 2000) {
			return rc = Diagnostici.DIA(rc, 16, BS(2), "1034", 
					"XXC", 
					numMaxModDic, "");
		}

		ContenutoDocumento doc = new ContenutoDocumento(recordB, dich);

		// Without a TR quadro the run ends with 5300, before any model is built.
		if(!doc.esisteQuadro("TR")){
			return rc = Diagnostici.DIA(rc, 16, BS(2), "5300",
					"XXC", "", "");
		}
		ModelloT13 newmodello;
		// Both branches pass an empty quadro name, so ModelloT13 runs in non-assistance mode. Only
		// the supplier data differs: type 1 with the declarant's code, or the values read by AI(4)
		// and AS(5).
		if (soloRc || assistenza) {
			newmodello = new ModelloT13(doc, 1, codFiscDichiarante);
		} else {
			newmodello = new ModelloT13(doc, AI(4), AS(5));
		}
		newmodello.liquida();
		// The result is the code gathered in Costanti, which ModelloT13 reset when it was built.
		// The local rc is not used past the early returns.
		return Costanti.restituisciRC();
	}   

}
