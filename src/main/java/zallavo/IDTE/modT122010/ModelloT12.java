package zallavo.IDTE.modT122010;

import zallavo.IDTE.liquidatori2010.AnagraficaPF_PNFContribuente;
import zallavo.IDTE.liquidatori2010.ContenutoDocumento;
import zallavo.IDTE.liquidatori2010.Costanti;
import zallavo.IDTE.liquidatori2010.Frontespizio;
import zallavo.IDTE.liquidatori2010.ImpegnoTrasmettere;
import zallavo.IDTE.liquidatori2010.Liquidatore;
import zallavo.IDTE.liquidatori2010.Quadro;
import zallavo.IDTE.liquidatori2010.Rappresentante;
import zallavo.IDTE.liquidatori2010.Sezione;

/**
 * The model is a Frontespizio holding registry, representative, commitment and front-page
 * sections, followed by the TR quadro.
 */
public class ModelloT12 extends Liquidatore {

	boolean PF = false;

	public ModelloT12(ContenutoDocumento doc, String quadroDaLiquidare) 
	{
		// A non-empty quadro selects the assistance constants, and the supplier defaults to type 1
		// with a fixed code.
		this(doc, quadroDaLiquidare, 1, "XXXXXXXXXXX");
	}

	public ModelloT12(ContenutoDocumento doc, int tipo_fornitore,
			String cf_fornitore) {
		this(doc, "", tipo_fornitore, cf_fornitore);
	}

	private ModelloT12(ContenutoDocumento doc, String quadroDaLiquidare, 
			int tipo_fornitore, String cf_fornitore) {
		super(doc);
		//Aggiunta del componente frontespizio e delle relative sezioni
		impostaCostanti(quadroDaLiquidare);
		Frontespizio frontespizio = new Frontespizio(doc, quadroDaLiquidare);
		aggiungi(frontespizio);

		Sezione sez = new AnagraficaPF_PNFContribuente(doc, 
				frontespizio.getQuadro(), 1, "T1210_AnagraficaPF_PNF");
		frontespizio.aggiungi(sez);

		// PF is read only after the registry section is added, and it is passed negated so that
		// absent-field checks on the representative apply only to non-PF.
		PF = S("B02").trim().length()==16;
		//il controllo dei campi assenti viene richiesto solo per i non PF
		sez = new Rappresentante(doc, frontespizio.getQuadro(), 
				tipo_fornitore, "T1210_Rappresentante", !PF, true); 
		frontespizio.aggiungi(sez);
		sez = new ImpegnoTrasmettere(doc, frontespizio.getQuadro(), 
				"T1210_ImpegnoTrasmettere", tipo_fornitore, cf_fornitore, "01012010");
		frontespizio.aggiungi(sez);
		/*Aggiunta della sezione relativa al frontespizio vero e proprio, 
		gestita dalla classe FrontespizioT12 del package modT122010. */
		Sezione anagrafica = new FrontespizioT12(doc,"AN");
		frontespizio.aggiungi(anagrafica);

		//Aggiunta di un componente (in questo caso quadro) normale
		Quadro q = new QuadroTR(doc, quadroDaLiquidare);
		aggiungi(q);	
	}

	/**
	 * Imposta le costanti che controllano il comportamento differenziato a seconda se sia
	 * assistenza o no 
	 */
	private void impostaCostanti(String quadroDaLiquidare) {
		Costanti.azzeraRC();
		// An empty quadro means a normal run, with warnings at 4 and confirmations at 14.
		// Assistance raises both to 16, the same as blocking.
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

	@Override
	protected void liquidaComponente() {		
	}

}
