/*
 * Rounds TR013 columns 1 and 2 to two decimals and writes them back. Error 5302 is raised when
 * both fields are absent.
 */
package zallavo.IDTE.modT132010;

import zallavo.IDTE.generale2010.Util;
import zallavo.IDTE.liquidatori2010.ContenutoDocumento;
import zallavo.IDTE.liquidatori2010.Quadro;

public class QuadroTR extends Quadro{

	public QuadroTR(ContenutoDocumento doc, String quadroDaLiquidare) {
		super(doc, "TR", quadroDaLiquidare);
	}

	@Override
	protected void liquidaComponente() {		
		String colonna;
		String valore;
		double arrotondamento;
		for (int indcol=1; indcol<=2; indcol++) { 
			// formNum(3,1) builds the column part, so column 1 gives TR01300100000001, the same
			// field tested below.
			colonna = Util.formNum(3,indcol);
			arrotondamento=Util.arrotondaDecimali(D("TR013" + colonna + "00000001"), 2);
			valore=Util.format(arrotondamento);
			inserisciCampo("TR013" + colonna + "00000001", valore);
		}

		if(!doc.esisteCampo("TR01300100000001") && !doc.esisteCampo("TR01300200000001")){
			DIA(16, "5302", "TR01300100000001",S("TR01300100000001"));
		}
	}

	


}
