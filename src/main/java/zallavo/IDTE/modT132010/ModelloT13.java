/*
 * Builds the tree of checks for the T13 form. A Frontespizio holds sections in this order:
 * contributor data, residence, representative, transmission commitment and FrontespizioT13. After
 * it comes this package's QuadroTR, since the unqualified name resolves here. The constants are
 * set before any component is created. They are static and shared, so they decide the severities
 * every section uses once the model runs.
 */
package zallavo.IDTE.modT132010;

import zallavo.IDTE.liquidatori2010.AnagraficaPNFContribuente;
import zallavo.IDTE.liquidatori2010.ContenutoDocumento;
import zallavo.IDTE.liquidatori2010.Costanti;
import zallavo.IDTE.liquidatori2010.Frontespizio;
import zallavo.IDTE.liquidatori2010.ImpegnoTrasmettere;
import zallavo.IDTE.liquidatori2010.Liquidatore;
import zallavo.IDTE.liquidatori2010.Quadro;
import zallavo.IDTE.liquidatori2010.Rappresentante;
import zallavo.IDTE.liquidatori2010.Residenza;
import zallavo.IDTE.liquidatori2010.Sezione;

public class ModelloT13 extends Liquidatore {

	boolean PF = false;

	/**
	 * A non-empty quadro name selects assistance mode, with supplier type 1 and a fixed supplier
	 * code.
	 */
	public ModelloT13(ContenutoDocumento doc, String quadroDaLiquidare) 
	{
		this(doc, quadroDaLiquidare, 1, "XXXXXXXXXXX");
	}

	/**
	 * Used by ModelloT1310.liquida for ordinary runs; the empty quadro name selects non-assistance
	 * constants.
	 */
	public ModelloT13(ContenutoDocumento doc, int tipo_fornitore,
			String cf_fornitore) {
		this(doc, "", tipo_fornitore, cf_fornitore);
	}

	private ModelloT13(ContenutoDocumento doc, String quadroDaLiquidare, 
			int tipo_fornitore, String cf_fornitore) {
		super(doc);
		// Must come first: azzeraRC clears the code that ModelloT1310 later reads back through
		// Costanti.restituisciRC.
		impostaCostanti(quadroDaLiquidare);
		Frontespizio frontespizio = new Frontespizio(doc, quadroDaLiquidare);
		aggiungi(frontespizio);

		Sezione sez = new AnagraficaPNFContribuente(doc, 
				frontespizio.getQuadro(), tipo_fornitore, "B2", "B22");
		frontespizio.aggiungi(sez);

		sez = new Residenza(doc, frontespizio.getQuadro(), 
				"B24", "B25", "B27", "B26", "B28", 16, true);
		frontespizio.aggiungi(sez); 
		
		sez = new Rappresentante(doc, frontespizio.getQuadro(), 
				tipo_fornitore, "T1210_Rappresentante", !PF, true); 
		frontespizio.aggiungi(sez);
		sez = new ImpegnoTrasmettere(doc, frontespizio.getQuadro(), 
				"T1310_ImpegnoTrasmettere", tipo_fornitore, cf_fornitore, "01012010");
		frontespizio.aggiungi(sez);
		/*Aggiunta della sezione relativa al frontespizio vero e proprio, 
		gestita dalla classe FrontespizioT13 del package modT132010. */
		Sezione anagrafica = new FrontespizioT13(doc,"AN");
		frontespizio.aggiungi(anagrafica);

		//Aggiunta di un componente (in questo caso quadro) normale
		Quadro q = new QuadroTR(doc, quadroDaLiquidare);
		aggiungi(q);	
	}

	/**
	 * Empty name: ASSISTENZA false, warnings 4, confirmations 14. Otherwise all three are 16.
	 * BLOCCANTE_NO_BP is 16 either way.
	 */
	private void impostaCostanti(String quadroDaLiquidare) {
		Costanti.azzeraRC();
		if (quadroDaLiquidare.equals("")){
			Costanti.ASSISTENZA=false;
			Costanti.WARNING_CONTROLLI=4;
			Costanti.CONFERMA=14;
			Costanti.BLOCCANTE_NO_BP=16;
		} else {
			Costanti.ASSISTENZA=true;
			Costanti.WARNING_CONTROLLI=16;
			Costanti.CONFERMA=16;
			Costanti.BLOCCANTE_NO_BP=16;
		}
	}

	/**
	 * Adds no checks of its own; the work happens in the components added by the constructor.
	 */
	@Override
	protected void liquidaComponente() {		
	}

}
