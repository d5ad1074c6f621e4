/*
 * Checks the header fields of the T13 form: transfer type, payment date, birth date, registration
 * month and the charge codes. Each broken rule is recorded through DIA. Whether B02, once trimmed,
 * has 16 characters decides which rules apply to B23 and B30.
 */
package zallavo.IDTE.modT132010;

import zallavo.IDTE.generale2010.Util;
import zallavo.IDTE.liquidatori2010.ContenutoDocumento;
import zallavo.IDTE.liquidatori2010.Costanti;
import zallavo.IDTE.liquidatori2010.Sezione;

public class FrontespizioT13 extends Sezione {

	public FrontespizioT13(ContenutoDocumento doc, String quadroDaLiquidare) {
		super(doc, quadroDaLiquidare);	
	}

	@Override
	protected void liquidaComponente() {
		boolean PF = false;
		PF = S("B02").trim().length() == 16;
		String codice = "";
		//TIPO BONIFICO
		codice = "B9";
		if (!doc.esisteCampo(codice))
			DIA(16, "1016", restituisciCodiceCampo(codice), "");
		
		//DATA DI PAGAMENTO
		codice = "B10"; 
		if (!doc.esisteCampo(codice))
			DIA(16, "1016", restituisciCodiceCampo(codice), "");
		// The date test also runs when B10 is absent. A value above the current-date string from
		// index 4 onward adds 5301.
		if (L(codice)>Integer.parseInt(Util.getDataCorrente().substring(4)))
			DIA(16, "5301", restituisciCodiceCampo(codice), "");

		//DATA DI NASCITA
		codice = "B23";
		if(!PF)	{
			if (!doc.esisteCampo(codice))			
				DIA(16, "1016", restituisciCodiceCampo(codice), "");
		}
		//MESE DELLA REGISTRAZIONE DELL'ATTO
		codice = "B30";
		// With PF, months 4, 9, 14 or 15 are rejected; otherwise 2, 7 or 11 are. Either way the
		// error is 1012, carrying the field value.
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
		// B43 is set to "1" first, and its presence check then takes the severity held in
		// Costanti.CONFERMA.
		inserisciCampo(codice, "1");
		if (!doc.esisteCampo(codice))
			DIA(Costanti.CONFERMA, "1016", restituisciCodiceCampo(codice), "");
	}


}
