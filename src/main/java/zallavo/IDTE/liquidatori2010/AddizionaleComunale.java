/*
 * Computes the municipal surcharge for one row of a return, as the balance when saldo is true or
 * as the advance otherwise, and checks it against the declared values. A constructor stores the
 * income figures and derives the age from the birth date. liquidaComponente first calls
 * determinaAliquotaESoglia, which starts from the rate and exemption threshold that
 * ComuniProvincia holds for codice_catastale and then applies per-municipality overrides. It then
 * computes the amount, writes it with inserisciCampo and calls DIA with message codes when the
 * figures disagree. determinaAliquotaESoglia can lower the reddito_imponibile field, and
 * liquidaComponente reads that field afterwards, so the call order matters.
 */
package zallavo.IDTE.liquidatori2010;

import zallavo.IDTE.generale2010.ComuneBean;
import zallavo.IDTE.generale2010.ComuniProvincia;
import zallavo.IDTE.generale2010.Util;

/** Liquidazione dell'addizionale comunale. */
public class AddizionaleComunale extends Riga {

	/**
	 * Total income; many municipal rules compare it with one income component, or a sum of
	 * components, to detect a taxpayer with a single kind of income.
	 */
	long reddito_complessivo;
	long oneri_deducibili;
	/**
	 * Taxable base; determinaAliquotaESoglia may reduce it in place (L191, L833, E680) before
	 * liquidaComponente uses it.
	 */
	long reddito_imponibile;
	long reddito_terreni;
	long reddito_fabbricati;
	long reddito_pensione;
	long reddito_pensione_dipendente;
	long reddito_lavoro_autonomo;
	long reddito_impresa;
	long redditi_diversi;
	/**
	 * Building deduction; rules treat buildings as neutral when reddito_fabbricati equals this
	 * value, or add it to pension income when matching the total.
	 */
	long deduzione_fabbricati;
	/**
	 * Number of children; read only by the threshold rule that raises the threshold per child
	 * above a base count.
	 */
	int n_figli;
	/**
	 * Declared threshold code; a value starting with "RV" selects the non-730 severity, and some
	 * municipalities use it in place of the looked-up threshold.
	 */
	String codice_soglia_esenzione_dichiarata;
	String codice_aliquota_agevolata_dichiarata;
	/**
	 * Set only by the first constructor; when the second constructor is used it stays null and the
	 * no-advance handling in liquidaComponente is skipped.
	 */
	String codice_no_acconto;
	String codice_acconto_inferiore;
	String codice_catastale;
	/**
	 * Age in the reference year; stays 0 when the birth date is absent or gives an age above 150,
	 * so age-based exemptions do not apply.
	 */
	int eta;
	String colonna; //col quadro
	/**
	 * True for the balance, which uses the balance rate and threshold and the full amount; false
	 * for the advance, which uses the advance values and a 0.3 multiplier.
	 */
	boolean saldo;
	/**
	 * Declared rate code; the empty string skips the declared-rate checks and keeps the computed
	 * rate.
	 */
	String codice_aliquota;

	/**
	 * Variant used when the no-advance codes are known: it passes 0 for self-employment and
	 * business income and an empty rate code, so no declared rate is checked.
	 */
	public AddizionaleComunale(ContenutoDocumento doc, String quadro, int indriga,
			int _nColonna, long _reddito_complessivo, long _oneri_deducibili, long _reddito_imponibile,
			long _reddito_terreni, long _reddito_fabbricati, long _reddito_pensione, long _reddito_pensione_dipendente,
			long _deduzione_fabbricati, long _redditi_diversi,
			String _codice_catastale, String _data_nascita,
			String _codice_soglia_esenzione_dichiarata, String _codice_aliquota_agevolata_dichiarata,
			String _codice_no_acconto,String _codice_acconto_inferiore, boolean _saldo,
			int _n_figli) {
		this(doc, quadro, indriga, _nColonna, _reddito_complessivo, _oneri_deducibili, _reddito_imponibile,
				 _reddito_terreni, _reddito_fabbricati, _reddito_pensione, _reddito_pensione_dipendente,
				 _deduzione_fabbricati, _redditi_diversi, 0, 0, _codice_catastale, _data_nascita,
				 _codice_soglia_esenzione_dichiarata,  _codice_aliquota_agevolata_dichiarata,
				 _saldo, "", _n_figli);
		// Assigned after delegation because the delegated constructor has no parameters for these
		// two codes.
		codice_no_acconto=_codice_no_acconto;
		codice_acconto_inferiore=_codice_acconto_inferiore;
	}

	public AddizionaleComunale(ContenutoDocumento doc, String quadro, int indriga,
			int _nColonna, long _reddito_complessivo, long _oneri_deducibili, long _reddito_imponibile,
			long _reddito_terreni, long _reddito_fabbricati, long _reddito_pensione, long _reddito_pensione_dipendente,
			long _deduzione_fabbricati, long _redditi_diversi,long _reddito_lavoro_autonomo, long _reddito_impresa,
			String _codice_catastale, String _data_nascita,
			String _codice_soglia_esenzione_dichiarata, String _codice_aliquota_agevolata_dichiarata,
			boolean _saldo,  String _codice_aliquota, int _n_figli) {
		super(doc, quadro, indriga);
		// Column number formatted with Util.formNum(3, ...) and used later as part of the field
		// code.
		colonna = Util.formNum(3, _nColonna);

		reddito_complessivo = _reddito_complessivo;
		oneri_deducibili = _oneri_deducibili;
		reddito_imponibile = _reddito_imponibile;
		reddito_terreni = _reddito_terreni;
		reddito_fabbricati = _reddito_fabbricati;
		reddito_pensione = _reddito_pensione;
		reddito_pensione_dipendente = _reddito_pensione_dipendente;
		redditi_diversi = _redditi_diversi;
		reddito_lavoro_autonomo = _reddito_lavoro_autonomo;
		reddito_impresa = _reddito_impresa;
		deduzione_fabbricati = _deduzione_fabbricati;
		codice_catastale = _codice_catastale;
		codice_soglia_esenzione_dichiarata = _codice_soglia_esenzione_dichiarata;
		codice_aliquota_agevolata_dichiarata = _codice_aliquota_agevolata_dichiarata;
		// Only an 8-character date is used; its last four characters are taken as the birth year
		// and subtracted from Costanti.ANNO_RIFERIMENTO.
		if (_data_nascita.length() == 8) //se non presente resta 0
			eta = Costanti.ANNO_RIFERIMENTO - Util.valoreInt(_data_nascita.substring(4, 8));

		if (eta > 150) //data di nascita non plausibile
			eta = 0;
		saldo = _saldo;
		codice_aliquota = _codice_aliquota;
		n_figli = _n_figli;
	}

	@Override
	protected void liquidaComponente()
	{
		// Must run first: besides returning rate and threshold, it may lower reddito_imponibile,
		// which every calculation below reads.
		double[] valori = determinaAliquotaESoglia();
		double aliquota = valori[0];
		double soglia_esenzione = valori[1];

		// The advance accepts a declared rate code up to 2, the balance only up to 1; a larger
		// value leads to the DIA call with message 1027.
		int aliquota_massima = 1;
		if (!saldo)
			aliquota_massima = 2;
		if (codice_aliquota.length() != 0) { //ho aliquota: controlli
			String codice = codice_aliquota;
			if (D(codice) > aliquota_massima)
				DIA(Costanti.CONFERMA, "1027", codice, S(codice), aliquota_massima);
			// The mismatch check runs only when both the declared and the computed rates are
			// non-zero; otherwise the declared value is taken without comparison.
			if ((D(codice_aliquota) != 0) && (aliquota != -1) && (aliquota != 0))
				if (D(codice) != aliquota)
					DIA(4, "4539", codice, S(codice), aliquota);
			// From here the declared rate replaces the computed one, even when it is 0, which then
			// gives a zero amount.
			aliquota = D(codice_aliquota);
		}

		// Field code built from the section, the row formatted by Util.formNum(3, ...), the
		// formatted column and the fixed suffix "00000001".
		String codice = quadro + Util.formNum(3, nRiga) + colonna + "00000001";
		float moltiplicatore = 1;

		long calcolato = 0;
		// The advance is 30% of the annual amount: imponibile 20000 at rate 0.8 gives 160 for the
		// balance and round(160 * 0.3) = 48 for the advance.
		if (!saldo)
			moltiplicatore = (float)0.3;
		// The threshold is strict: income equal to the threshold pays nothing, which is why rules
		// set the threshold equal to the taxable base to exempt it.
		if (reddito_imponibile > soglia_esenzione)
			calcolato = Math.round((reddito_imponibile * aliquota/100) * moltiplicatore);

		//comuni con calcolo a scaglioni che sostituisce quello ad aliquota unica
		if (codice_catastale.equals("F592")) {
			// Band calculation ignoring rate and threshold; 112 is 0.7% of 16000, so the middle
			// band continues the lower one. Example: 20000 gives 112 + 4000 * 0.8% = 144, and
			// above 30000 the whole base is taxed at 0.8%.
			if (reddito_imponibile <= 13000L)
				calcolato = 0;
			else if (reddito_imponibile <= 16000L)
				calcolato = Math.round(reddito_imponibile * 0.7 / 100 * moltiplicatore);
			else if (reddito_imponibile <= 30000L)
				calcolato = Math.round( (112L + ((reddito_imponibile - 16000L) * 0.8 / 100)) * moltiplicatore);
			else
				calcolato = Math.round(reddito_imponibile * 0.8 / 100 * moltiplicatore);
		}
		if (codice_catastale.equals("I726")) {
				// 108 is 0.6% of 18000; for example 20000 gives 108 + 2000 * 0.7% = 122 on the
				// balance.
				if (reddito_imponibile <= 12000L)
					calcolato = 0;
				else if (reddito_imponibile <= 18000L)
					calcolato = Math.round(reddito_imponibile * 0.6 / 100 * moltiplicatore);
				else
					calcolato = Math.round( (108L + ((reddito_imponibile - 18000L) * 0.7 / 100)) * moltiplicatore);
		}
		else if (codice_catastale.equals("G282")) {
				// 20 is 0.2% of 10000 and 80 is 20 plus 0.4% of 15000; for example 30000 gives 80
				// + 5000 * 0.6% = 110.
				if (reddito_imponibile <= 10000L)
					calcolato = Math.round(reddito_imponibile * 0.2/100 * moltiplicatore);
				else if (reddito_imponibile <= 25000L)
					calcolato = Math.round( (20L + ((reddito_imponibile-10000L) * 0.4/100)) * moltiplicatore);
				else
					calcolato = Math.round( (80 + ((reddito_imponibile-25000) * 0.6/100)) * moltiplicatore);
		}

		// A declared value of 1 for the no-advance code zeroes the amount; a positive declared
		// lower advance then caps it, so 48 computed with 40 declared gives 40.
		if (codice_no_acconto != null) { //ho no_acconto
			if (L(codice_no_acconto) == 1) //dichiarato nessun acconto
				calcolato = 0;
			if (L(codice_acconto_inferiore) > 0)
				calcolato = Math.min(calcolato, L(codice_acconto_inferiore));
		}
		// The computed amount is stored before the comparison, and the DIA call with message 1018
		// follows only for a difference above 1.
		inserisciCampo(codice, calcolato);
		if (Math.abs(L(codice) - calcolato) > 1)
			DIA(4,"1018",codice,S(codice),calcolato);

		if (saldo) {
			// calcolato is reused as a cap of 1% of the taxable base: with imponibile 20000 the
			// cap is 200, and any value above 201 calls DIA with Costanti.BLOCCANTE_NO_BP.
			calcolato = Math.round(reddito_imponibile * 0.01);
			if (F(codice) > (calcolato + 1)) //tolleranza di 1
				DIA(Costanti.BLOCCANTE_NO_BP,"1027",codice,S(codice), calcolato);
		}
	}

	/**
	 * Returns {rate, threshold}; a value of -1 from the municipality data marks an undefined entry
	 * and is returned as 0.
	 */
	private double[] determinaAliquotaESoglia() {
		double aliquota = 0;
		long soglia_esenzione = 0;
		long limite_reddito = 0;
		boolean is730 = true;
		// Only the first two characters are examined, so a non-empty code is expected to have at
		// least two.
		if (!codice_soglia_esenzione_dichiarata.equals("") && (codice_soglia_esenzione_dichiarata.substring(0, 2).equals("RV")))
			is730 = false;
		// Severity used only for the message 1702 when a declared threshold exceeds the municipal
		// maximum.
		int rcAppo = Costanti.CONFERMA;
		if (!is730)
			rcAppo = 4;

		// With an empty cadastral code both values stay 0, no municipal rule matches, and only the
		// declared reduced rate can set the rate.
		if (codice_catastale.length() != 0) {
			ComuneBean comuneBean = ComuniProvincia.getComuniBeanDaCodCat(codice_catastale);
			if (saldo){
				aliquota = comuneBean.aliquote;
				soglia_esenzione = comuneBean.esenzione;
			}
			else{
				aliquota = comuneBean.aliquotaAcconto;
				soglia_esenzione = comuneBean.esenzioneAcconto;
			}
		}

		// An undefined rate skips every municipal override and the declared reduced rate, and ends
		// as 0.
		if (aliquota != -1) {
			// An undefined threshold also returns early, so neither the overrides below nor the
			// declared reduced rate are applied.
			if (soglia_esenzione == -1) //aliquota presente ma soglia non definita
				return new double[]{aliquota, 0};
			if (codice_catastale.equals("M286")) {
				aliquota = .3;
			} else if (codice_catastale.equals("M287")) {
				aliquota = 0;
			} else if (codice_catastale.equals("A704")) {
				if (reddito_imponibile <= 12000L)
					aliquota = .2;
				else
					aliquota = .4;
			} else if (codice_catastale.equals("A222")) {
				// Applies only to taxpayers whose whole income is pension or employment; others
				// keep the looked-up rate.
				if(reddito_complessivo == reddito_pensione_dipendente) {
					if (reddito_imponibile <= 10000L)
						aliquota = .18; // 0.09*2;
					else if (reddito_imponibile <= 12000L)
						aliquota = .27; // 0.09*3;
					else if (reddito_imponibile <= 14000L)
						aliquota = .36; // 0.09*4;
					else
						aliquota = .45; // 0.09*5;
				}
			} else if (codice_catastale.equals("A820")) {
				// Bands are chosen on total income, not on the taxable base.
				if (reddito_complessivo <=  15000L)
					aliquota = 0d;
				else if (reddito_complessivo <=  32600L)
					aliquota = .30;
				else if (reddito_complessivo <=  100000L)
					aliquota = .40;
				else
					aliquota = .60;
			}
			else if (codice_catastale.equals("B251")) {
				// Above 15000 the looked-up rate is kept.
				if (reddito_imponibile <= 10000L)
					aliquota = 0d;
				else if (reddito_imponibile <= 15000L)
					aliquota = .30;
			} else if (codice_catastale.equals("B354")) {
				if (reddito_imponibile <= 15000L)
					aliquota = .50;
				else
					aliquota = .70;
			} else if (codice_catastale.equals("C113")) {
				if (reddito_imponibile <= 7500L)
					aliquota = 0d;
				else if (reddito_imponibile <= 15000L)
					aliquota = .40;
				else
					aliquota = .60;
			} else if (codice_catastale.equals("C227")) {
				if (reddito_imponibile <= 9000L)
					aliquota = 0d;
				else if (reddito_imponibile <= 15000L)
					aliquota = .75;
				else
					aliquota = .80;
			} else if (codice_catastale.equals("C351")) {
				if (reddito_imponibile <= 15000L)
					aliquota = .20;
				else if (reddito_imponibile <= 50000L)
					aliquota = .60;
				else
					aliquota = .80;
			} else if (codice_catastale.equals("C500")) {
				if (reddito_imponibile <= 10000L)
					aliquota = .25;
				else if (reddito_imponibile <= 30000L)
					aliquota = .50;
				else {
					aliquota = .60;
				}

			} else if (codice_catastale.equals("C511")) {
				if (reddito_imponibile <= 10000L)
					aliquota = .20;
				else if (reddito_imponibile <= 30000L)
					aliquota = .40;
				else
					aliquota = .80;
			} else if (codice_catastale.equals("C814")) {
				if (reddito_imponibile <= 10500L)
					aliquota = .50;
				else
					aliquota = .75;
			} else if (codice_catastale.equals("D197")) {
				// Above 5668 the looked-up rate is kept.
				if (reddito_imponibile <= 5668L)
					aliquota = .40;
			} else if (codice_catastale.equals("F087")) {
				if (reddito_imponibile <= 15000L)
					aliquota = .40;
				else
					aliquota = .50;
			}

			else if (codice_catastale.equals("F112")) {
				if (reddito_imponibile <= 1000L)
					aliquota = .0;
				else if (reddito_imponibile <= 29000L)
					aliquota = .4;
				else if (reddito_imponibile <= 60000L)
					aliquota = .6;
				else
					aliquota = .8;
			} else if (codice_catastale.equals("F240")) {
				if (reddito_imponibile <= 15000L)
					aliquota = .34;
				else if (reddito_imponibile <= 20000L)
					aliquota = .38;
				else if (reddito_imponibile <= 25000L)
					aliquota = .40;
				else
					aliquota = 0.42;
			}
			else if (codice_catastale.equals("F357")) {
				if (reddito_imponibile <= 15000L)
					aliquota = .4;
				else
					aliquota = .6;
			} else if (codice_catastale.equals("G628")) {
				if (reddito_imponibile <= 14000L)
					aliquota = .0;
				else if (reddito_imponibile <= 20000L)
					aliquota = .5;
				else if (reddito_imponibile <= 29000L)
					aliquota = .525;
				else if (reddito_imponibile <= 50000L)
					aliquota = .575;
				else if (reddito_imponibile <= 60000L)
					aliquota = .65;
				else if (reddito_imponibile <= 70000L)
					aliquota = .725;
				else
					aliquota = 0.8;
			}
			else if(codice_catastale.equals("G823")) {
				if (reddito_imponibile <= 7500L)
					aliquota = .10;
				else
					aliquota = .40;
			}
			else if(codice_catastale.equals("H769")) {
				if (reddito_imponibile <= 9000L)
					aliquota = .50;
				else
					aliquota = .80;
			}

			else if (codice_catastale.equals("I046")) {
				if (reddito_imponibile <= 15000L)
					aliquota = .4;
				else
					aliquota = .6;
			} else if (codice_catastale.equals("I128")) {
				if (reddito_imponibile <= 10000L)
					aliquota = .4;
				else if (reddito_imponibile <= 15000L)
					aliquota = .45;
				else
					aliquota = .5;
			} else if(codice_catastale.equals("I177")) {
				if (reddito_imponibile <= 10000L) {
					// The declared threshold is taken only when the base is within the looked-up
					// threshold.
					if (!codice_soglia_esenzione_dichiarata.equals("") && reddito_imponibile <= soglia_esenzione)
						soglia_esenzione = L(codice_soglia_esenzione_dichiarata);
					aliquota = .1;
				} else if (reddito_imponibile <= 20000L)
					aliquota = .1;
				else if (reddito_imponibile <= 25000L)
					aliquota = .2;
				else if (reddito_imponibile <= 40000L)
					aliquota = .3;
				else
					aliquota = .4;
			}
			else if (codice_catastale.equals("I942")) {
				// Share of pension and employment income in the total; for example 18000 of 20000
				// gives 0.9, and a total of 20000 then falls in the 0.4 band. Above 25500 the
				// looked-up rate is kept.
				double comodo = 0.0;
				if (reddito_complessivo != 0)
					comodo = (double)reddito_pensione_dipendente / reddito_complessivo;
				if (comodo > .8) { //quota di pensione/lavoro dipendente oltre l'80%
					if (reddito_complessivo <= 16000L)
						aliquota = 0;
					else if (reddito_complessivo <= 22300L)
						aliquota = .4;
					else if (reddito_complessivo <= 25500L)
						aliquota = .5;
				}
			}
			else if(codice_catastale.equals("H621")) {
				if (reddito_complessivo == reddito_pensione_dipendente && reddito_complessivo <= 25000)
					aliquota = 0.6;
			}
			else if (codice_catastale.equals("D297") || codice_catastale.equals("D593") || codice_catastale.equals("E620")
					|| codice_catastale.equals("E027") || codice_catastale.equals("E224")
					|| codice_catastale.equals("M289") || codice_catastale.equals("H841")
					|| codice_catastale.equals("I902") || codice_catastale.equals("I917")
					|| codice_catastale.equals("G448") || codice_catastale.equals("G615")) {
				// Exempt only when the total is exactly land plus buildings plus
				// pension/employment income, land is at most 186, buildings are fully offset by
				// the deduction and pension/employment income is within the limit.
				limite_reddito = 7500L;
				if (codice_catastale.equals("E620"))
					limite_reddito = 5000L;
				else if (codice_catastale.equals("D297") || codice_catastale.equals("E224"))
					limite_reddito = 8000L;
				else if (codice_catastale.equals("E027"))
					limite_reddito = 10000L;
				if (reddito_complessivo == reddito_terreni+reddito_fabbricati+reddito_pensione_dipendente
					    && reddito_terreni <=186 && reddito_fabbricati == deduzione_fabbricati && reddito_pensione_dipendente<=limite_reddito)
					soglia_esenzione = reddito_imponibile;
			}
			// Pension-only income goes on to the group below, whose 12500 limit covers this one.
			else if (codice_catastale.equals("I622") && reddito_complessivo != reddito_pensione) {
				// Mixed income is exempt only when it is exactly land, buildings and pension, with
				// the same land and building conditions and pension up to 10000.
				limite_reddito = 10000L;
				if (reddito_complessivo == reddito_terreni+reddito_fabbricati+reddito_pensione
					    && reddito_terreni <= 186 && reddito_fabbricati == deduzione_fabbricati && reddito_pensione <= limite_reddito)
					soglia_esenzione = reddito_imponibile;
			}
			else if (codice_catastale.equals("A773") || codice_catastale.equals("C137")
					|| codice_catastale.equals("B598") || codice_catastale.equals("A211")
					|| codice_catastale.equals("A508") || codice_catastale.equals("B907")
					|| codice_catastale.equals("L774") || codice_catastale.equals("B704")
					|| codice_catastale.equals("G838") || codice_catastale.equals("I622")
					|| codice_catastale.equals("L245") ) {
				limite_reddito = 7500L;
				if (codice_catastale.equals("A508"))
					limite_reddito = 6720L;
				else if (codice_catastale.equals("B704"))
					limite_reddito = 8000L;
				else if (codice_catastale.equals("L774") || codice_catastale.equals("G838") || codice_catastale.equals("B598"))
					limite_reddito = 10000L;
				else if (codice_catastale.equals("B907") || codice_catastale.equals("A773"))
					limite_reddito = 12000L;
				else if (codice_catastale.equals("I622"))
					limite_reddito = 12500L;
				// Pension-only income within the limit is exempted by setting the threshold equal
				// to the taxable base.
				if (reddito_complessivo == reddito_pensione
					    && reddito_imponibile <= limite_reddito)
					soglia_esenzione = reddito_imponibile;
			}
			else if (codice_catastale.equals("G991") ||
                codice_catastale.equals("I820") || codice_catastale.equals("M098")) {
				limite_reddito = 7500L;
				if (codice_catastale.equals("G991"))
					limite_reddito = 8000L;
				else if (codice_catastale.equals("I820")
					         || codice_catastale.equals("M098"))
					limite_reddito = 10000L;
				// Unlike the group above, the limit here is strict: a base equal to the limit is
				// not exempt.
				if (reddito_complessivo == reddito_pensione
					    && reddito_imponibile < limite_reddito)
					soglia_esenzione = reddito_imponibile;
			} else if (codice_catastale.equals("E680") && reddito_complessivo == reddito_pensione + deduzione_fabbricati
					    && reddito_pensione <= 7000) {
				// Only this exemption is taken here; other income goes on to the later E680 rule.
				soglia_esenzione = reddito_imponibile;
			} else if (codice_catastale.equals("E333")) {
				if (reddito_complessivo == reddito_pensione + deduzione_fabbricati
					    && reddito_pensione <= 10000)
					soglia_esenzione = reddito_imponibile;
			}
			else if (codice_catastale.equals("B011") || codice_catastale.equals("E431") ) {
				limite_reddito = 10000L;
				if (codice_catastale.equals("E431"))
					limite_reddito = 8000L;
				// Setting the threshold to the limit, while the base is below it, has the same
				// exempting effect as setting it to the base.
				if (reddito_complessivo == reddito_pensione_dipendente
					    && reddito_imponibile < limite_reddito)
					soglia_esenzione = limite_reddito;
			}
			else if (codice_catastale.equals("C770") || codice_catastale.equals("D613")
					|| codice_catastale.equals("E116")
					|| codice_catastale.equals("F165")
					|| codice_catastale.equals("F785")
					|| codice_catastale.equals("H883")
					|| codice_catastale.equals("G420")
					|| codice_catastale.equals("G587")||  codice_catastale.equals("I244"))
			{
				limite_reddito = 7500L;
				if (codice_catastale.equals("D613")
					    || codice_catastale.equals("F165")
					    || codice_catastale.equals("H883")
					    || codice_catastale.equals("G587"))
					limite_reddito = 10000L;
				else if (codice_catastale.equals("E116"))
					limite_reddito = 8000L;
				else if (codice_catastale.equals("G420"))
					limite_reddito = 9000L;
				if (reddito_complessivo == reddito_pensione_dipendente
					    && reddito_imponibile<=limite_reddito )
					soglia_esenzione = limite_reddito;
			}
			else if (codice_catastale.equals("M260") || codice_catastale.equals("B309") || codice_catastale.equals("D156"))
			{
				limite_reddito = 7500L;
				if (codice_catastale.equals("M260"))
					limite_reddito = 5000L;
				if (codice_catastale.equals("B309"))
					limite_reddito = 10000L;
				if (codice_catastale.equals("D156"))
					limite_reddito = 3000L;
				// Condition is on total income, strictly below the limit.
				if (reddito_complessivo == reddito_pensione_dipendente
					    && reddito_complessivo < limite_reddito)
					soglia_esenzione = limite_reddito;
			}
			else if (codice_catastale.equals("A068") || codice_catastale.equals("H325")
					|| codice_catastale.equals("D749") || codice_catastale.equals("F966"))
			{
				limite_reddito = 7500L;
				if (codice_catastale.equals("F966"))
					limite_reddito = 8000L;
				else if (codice_catastale.equals("A068"))
					limite_reddito = 6000L;
				else if (codice_catastale.equals("H325") || codice_catastale.equals("D749")
					         || codice_catastale.equals("F165") || codice_catastale.equals("H883"))
					limite_reddito = 10000L;

				if (reddito_complessivo == reddito_pensione_dipendente
					    && reddito_complessivo <= limite_reddito)
					soglia_esenzione = limite_reddito;
			}
			else if (codice_catastale.equals("E435")) {
				limite_reddito = 8000L;
				// Matches when total income equals pension/employment income minus pension income.
				if (reddito_complessivo == reddito_pensione_dipendente-reddito_pensione
					    && reddito_complessivo <= limite_reddito)
					soglia_esenzione = limite_reddito;
			}
			else if (codice_catastale.equals("G843")) {
				// The second check runs after the first, so when both hold the threshold ends at
				// 6000.
				if (reddito_complessivo == reddito_pensione_dipendente)
					soglia_esenzione = 10000L;
				if (reddito_complessivo == reddito_lavoro_autonomo)
					soglia_esenzione = 6000L;
			}
			else if (codice_catastale.equals("I907")) {
				limite_reddito = 7500L;
				if (reddito_complessivo == reddito_pensione_dipendente+deduzione_fabbricati && reddito_pensione_dipendente<=limite_reddito)
					soglia_esenzione = limite_reddito;
			}
			else if (codice_catastale.equals("E878")) {
				if (reddito_complessivo == reddito_pensione_dipendente + deduzione_fabbricati
					    && reddito_complessivo <= 15000)
					soglia_esenzione = 15000L;
			} else if (codice_catastale.equals("A132")) {
				if (eta >= 65)
					soglia_esenzione = 8000L;
			} else if (codice_catastale.equals("L109")) {
				if (eta > 65)
					soglia_esenzione = 9500;
			} else if (codice_catastale.equals("D976")) {
				if (eta > 65)
					soglia_esenzione = 9000;
			} else if (codice_catastale.equals("E928")) {
				if (eta > 65)
					soglia_esenzione = 12500;
			} else if (codice_catastale.equals("H534") || codice_catastale.equals("M212"))
			{
				// The else on the age test belongs to the inner if; the following else-if applies
				// only when income is not pension-only.
				if (reddito_complessivo == reddito_pensione)
					if (eta > 75)
						soglia_esenzione = 7750L;
					else
						soglia_esenzione = 7500L;
				else if (reddito_complessivo == reddito_pensione_dipendente)
					soglia_esenzione = 8000L;
			} else if (codice_catastale.equals("A772")) {
				if (reddito_complessivo - deduzione_fabbricati < 7500) {
					soglia_esenzione = 7500L;

				}
			} else if (codice_catastale.equals("G780")) {
				if (reddito_complessivo - deduzione_fabbricati <= 10000) {
					soglia_esenzione = 10000L;
				}
			} else if (codice_catastale.equals("B149")) {
				if (reddito_complessivo == reddito_pensione + deduzione_fabbricati && reddito_imponibile < 10330) {
					soglia_esenzione = 10330L;
				}
			} else if (codice_catastale.equals("D875")) {
				limite_reddito = 10000L;
				if (reddito_terreni <= 500
					    && reddito_fabbricati == deduzione_fabbricati
					    && (reddito_pensione_dipendente + reddito_lavoro_autonomo + reddito_impresa) <= limite_reddito)
					soglia_esenzione = reddito_imponibile;
			}
			else if (codice_catastale.equals("F901")) {
				// The pension check runs second and wins: pension 7000 with a base of 7000 ends
				// with threshold 7500.
				if (reddito_imponibile <= 8000L)
					soglia_esenzione = 8000L;
				if (reddito_pensione > 0 && reddito_pensione <= 7500)
					soglia_esenzione = 7500L;
			}
			else if (codice_catastale.equals("A568")) {
				limite_reddito = 10000L;
				if (eta > 65 && reddito_complessivo == reddito_pensione && reddito_imponibile <= limite_reddito)
					soglia_esenzione = reddito_imponibile;
			} else if (codice_catastale.equals("A616")) {
				// The second test overrides the first when both hold.
				if (reddito_complessivo == reddito_pensione_dipendente && reddito_complessivo < 10000)
					soglia_esenzione = 10000L;
				if (reddito_complessivo == redditi_diversi && reddito_complessivo < 4000)
					soglia_esenzione = 4000L;
			} else if (codice_catastale.equals("B777")) {
				if (reddito_complessivo - deduzione_fabbricati < 10000)
					soglia_esenzione = 10000L;
			} else if (codice_catastale.equals("C394")) {
				if (eta > 65)
					soglia_esenzione = 7750L;
			} else if (codice_catastale.equals("D730")) {
				double comodo = 0.0;
				if (reddito_complessivo != 0)
					comodo = (double)reddito_pensione_dipendente / reddito_complessivo;

				// Requires at least 80% pension/employment income and a total up to 13500.
				if (comodo >= .8 && reddito_complessivo <= 13500) {
					soglia_esenzione = 13500L;
				}
			} else if (codice_catastale.equals("A650")
						   || codice_catastale.equals("B073")
						   || codice_catastale.equals("F861")
						   || codice_catastale.equals("H608")
						   || codice_catastale.equals("H924")
						   || codice_catastale.equals("M172"))
			{
				//soglia che cresce di 10000 per ogni figlio oltre il numero base
				soglia_esenzione = 50000L;
				// Base child count and threshold; for example A650 with 5 children gives 35000 + 2
				// * 10000 = 55000, B073 with 4 gives 50000, and fewer than the base count gives 0.
				int figli = 4;
				if (codice_catastale.equals("A650"))
				{
					soglia_esenzione = 35000L;
					figli = 3;
				}
				else if (codice_catastale.equals("F861"))
				{
					soglia_esenzione = 40000L;
					figli = 3;
				}
				int delta = n_figli - figli;
				soglia_esenzione += delta * 10000;

				if (delta < 0)
					soglia_esenzione = 0;
				// A base within the threshold is exempted by making the threshold equal to it.
				if (reddito_imponibile <= soglia_esenzione)
					soglia_esenzione = reddito_imponibile;
			}
			else if (codice_catastale.equals("H706")) {
				// Outside this band the looked-up rate is kept.
				if (reddito_imponibile > 7500L && reddito_imponibile <= 13000L)
					aliquota = .5;
			}
			else if (codice_catastale.equals("A146") || codice_catastale.equals("B311")
					|| codice_catastale.equals("F078") || codice_catastale.equals("G264")) {
				// A declared threshold replaces the looked-up one without any cap.
				if (!codice_soglia_esenzione_dichiarata.equals(""))
					soglia_esenzione = L(codice_soglia_esenzione_dichiarata);
			}
			else if (codice_catastale.equals("A176") || codice_catastale.equals("B939")
					|| codice_catastale.equals("C129") || codice_catastale.equals("G630")
					|| codice_catastale.equals("E506") || codice_catastale.equals("E669")
					|| codice_catastale.equals("H990") || codice_catastale.equals("B938")
					|| codice_catastale.equals("C247") || codice_catastale.equals("D810"))
			{
				//soglia dichiarata, limitata al massimo previsto dal comune
				if (!codice_soglia_esenzione_dichiarata.equals(""))
					soglia_esenzione = L(codice_soglia_esenzione_dichiarata);
				// Municipal maximum for the declared threshold; for example D810 with 6000
				// declared is capped to 5670 after the DIA call with message 1702.
				limite_reddito = 10000L;
				if (codice_catastale.equals("D810"))
					limite_reddito = 5670L;
				else if (codice_catastale.equals("G630"))
					limite_reddito = 7000L;
				else if (codice_catastale.equals("H990"))
					limite_reddito = 8000L;
				else if (codice_catastale.equals("B938"))
					limite_reddito = 11000L;
				else if (codice_catastale.equals("B939"))
					limite_reddito = 12000L;
				else if (codice_catastale.equals("E506"))
					limite_reddito = 28000L;

				if (soglia_esenzione > limite_reddito) {
					DIA(rcAppo, "1702", codice_soglia_esenzione_dichiarata, S(codice_soglia_esenzione_dichiarata), limite_reddito);
					soglia_esenzione = limite_reddito;
				}

				// Applied after the cap, so for A176 a total above 10000 removes the threshold
				// whatever was declared.
				if (codice_catastale.equals("A176") && reddito_complessivo>10000)
					soglia_esenzione=0;
			}
			else if (codice_catastale.equals("L191")) {
				// The field is lowered, so the amount is computed on the reduced base: 10000
				// becomes 7000.
				if (reddito_imponibile > 7500L && reddito_imponibile <= 20000L) {
					reddito_imponibile -= 3000L;
					if (reddito_imponibile < 0L)
						reddito_imponibile = 0L;
				}
			}
			else if (codice_catastale.equals("L833") && reddito_imponibile <= 50000L) {
				// For example 30000 becomes 17000, and 10000 is floored at 0.
				reddito_imponibile -= 13000L;
				if (reddito_imponibile < 0L)
					reddito_imponibile = 0L;
			}
			else if (codice_catastale.equals("E680")) {
				// Reached only when the earlier E680 exemption did not match; pension-only income
				// is reduced by 7000 before the declared threshold is considered.
				if (reddito_complessivo == reddito_pensione)
					reddito_imponibile -= 7000L;
				if (reddito_imponibile < 0L)
					reddito_imponibile = 0L;
				if (!codice_soglia_esenzione_dichiarata.equals(""))
					soglia_esenzione = L(codice_soglia_esenzione_dichiarata);
			}
			else if (codice_catastale.equals("A389")) {
				// A base up to 12000 is exempt; from 12000 to 18000 the rate is 0.45, and above it
				// the looked-up rate is kept.
				if (reddito_imponibile <= 12000L)
					soglia_esenzione = 12000L;
				else if (reddito_imponibile > 12000L && reddito_imponibile <= 18000L)
					aliquota = .45;
			}
			else if (codice_catastale.equals("B819")
					&& reddito_complessivo == reddito_pensione_dipendente
					&& reddito_pensione_dipendente < 8000L) {
				soglia_esenzione = 7999L;
			}
			// A positive declared reduced rate overrides any rate set above, including the
			// municipal bands.
			if (!codice_aliquota_agevolata_dichiarata.equals("")) {
				if (F(codice_aliquota_agevolata_dichiarata) > 0) {
					aliquota = F(codice_aliquota_agevolata_dichiarata);
				}
			}
		}
		// The -1 markers for an undefined rate or threshold become 0 before returning.
		if (aliquota == -1)
			aliquota = 0d;
		if (soglia_esenzione == -1)
			soglia_esenzione = 0;
		return new double[]{aliquota, soglia_esenzione};
	}
}
