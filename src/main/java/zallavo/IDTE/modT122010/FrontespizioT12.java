/*
 * Checks the header fields of the T12 form and records a diagnostic for each rule a field breaks.
 * The checks run in a fixed order, and each writes through DIA. Several rules depend on whether
 * B02, once trimmed, is exactly 16 characters long. The severity of the last check comes from the
 * shared static Costanti.CONFERMA, so the result depends on which constructor of the owning model
 * last called its constant setup.
 */
package zallavo.IDTE.modT122010;

import zallavo.IDTE.generale2010.Util;
import zallavo.IDTE.liquidatori2010.ContenutoDocumento;
import zallavo.IDTE.liquidatori2010.Costanti;
import zallavo.IDTE.liquidatori2010.Sezione;

public class FrontespizioT12 extends Sezione {

	public FrontespizioT12(ContenutoDocumento doc, String quadroDaLiquidare) {
		super(doc, quadroDaLiquidare);	
	}

	@Override
	protected void liquidaComponente() {
		boolean PF = false;
		PF = S("B02").trim().length() == 16;
		String codice = ""; 
		//DATA DI IMPEGNO
		codice = "B10";
		if (!doc.esisteCampo(codice))
			DIA(16, "1016", restituisciCodiceCampo(codice), "");
		// B10 is compared as a number with the current-date string from index 4 onward, and a
		// larger value raises 5301. This check runs even when B10 is absent, right after the 1016
		// missing-field error.
		if (L(codice)>Integer.parseInt(Util.getDataCorrente().substring(4)))
			DIA(16, "5301", restituisciCodiceCampo(codice), "");
		
		//FIRMA DIGITALE
		codice = "B11";
		if (!doc.esisteCampo(codice)) {
			DIA(16, "1016", restituisciCodiceCampo(codice), "");
		}
		
		//DATA DI PRESENTAZIONE
		codice = "B13"; 
		if (!doc.esisteCampo(codice)){
			DIA(16, "1016", restituisciCodiceCampo(codice), "");}
		//FIRMA INTERMEDIARIO O FLAG SOTTOSCRIZIONE
		codice = "B14"; 
		if (!doc.esisteCampo(codice)){
			DIA(16, "1016", restituisciCodiceCampo(codice), "");

		}
		//DATA DI NASCITA
		codice = "B23";
		// Only a B02 that is not 16 characters long makes birth date B23 mandatory.
		if(!PF)	{
			if (!doc.esisteCampo(codice))			
				DIA(16, "1016", restituisciCodiceCampo(codice), "");
		}
		//MESE DELLA REGISTRAZIONE DELL'ATTO
		codice = "B30";
		// The rejected month values depend on PF: 4, 9, 14 or 15 when B02 has 16 characters, and
		// 2, 7 or 11 otherwise. For example, B30 = 9 raises 1012 only in the PF case.
		if (PF) {
			if ((L(codice)==4)||(L(codice)==9)||(L(codice)==14)||(L(codice)==15)) 
				DIA(16, "1012", restituisciCodiceCampo(codice), S(codice));
		} else if ((L(codice)==2)||(L(codice)==7)||(L(codice)==11)) 
			DIA(16, "1012", restituisciCodiceCampo(codice), S(codice));

		//CARICA DIGITALE
		codice = "B42";
		if (doc.esisteCampo(codice))
			if(!Util.isNumericoAssoluto(S(codice)))
				DIA(16, "1011", restituisciCodiceCampo(codice), S(codice));
		//CODICE CARICA
		codice = "B43";
		// B43 is written with "1" before its presence is tested, so the test sees the value just
		// inserted.
		inserisciCampo(codice, "1");
		if (!doc.esisteCampo(codice))
			DIA(Costanti.CONFERMA, "1016", restituisciCodiceCampo(codice), "");
	}


}
