package zallavo.IDTE.liquidatori2010;

import zallavo.IDTE.generale2010.Util;

/**
 * Liquida la sezione "SPESE ADDZ.TA, RISPARMIO ENERGETICO:
 * SPESE PER L'ACQ.CASA E PERTINENZE,COSTR.NUOVI EDILIZIA RESID.
 * Spese per interventi di risparmio energetico".
 * 
 * Anche se e' previsto un unico modulo, li legge tutti fino a getNumMaxMod()
 * in modo da avvertire dell'errore.
 */
public class SezioneSpeseRiqualificazioneEnergetica extends Sezione
{
  long totale = 0;
  boolean is730 = false;
  /**
   * Offset of the last row from primaRiga, not a count. At 3 the loops cover four rows, at 2 (730)
   * three rows.
   */
  int righiQuadro=3;
  
  /**
   * Costruttore per modelli unici.
   * @param doc  contenuto del documento da cui leggere i dati.
   * @param quadro codice quadro.
   * @param numMaxMod numero massimo di moduli.
   * @param primaRiga rigo iniziale del quadro. Solo riga di partenza. Le altre si calcolano partendo da essa.
   */
  public SezioneSpeseRiqualificazioneEnergetica(ContenutoDocumento doc, String quadro, long numMaxMod, int primaRiga)
  {
    super(doc, quadro, numMaxMod, primaRiga);
  }
  
  /**
   * Costruttore con indicazione del 730.
   * @param doc  contenuto del documento da cui leggere i dati.
   * @param quadro codice quadro.
   * @param numMaxMod numero massimo di moduli.
   * @param primaRiga rigo iniziale del quadro. Solo riga di partenza. Le altre si calcolano partendo da essa.
   * @param _is730 vero se si tratta di un 730.
   */
  public SezioneSpeseRiqualificazioneEnergetica(ContenutoDocumento doc, String quadro, long numMaxMod, int primaRiga, boolean _is730)
  {
    super(doc, quadro, numMaxMod, primaRiga);
    is730=_is730;
    if(is730) righiQuadro=2;
  }

  
  /**
   * Liquida la sezione data. 
   */
  protected void liquidaComponente()
  {
    double comodo=0;
    String codice="";
    int r,indmod;
    int indice;

    // Upper limits for field 007, chosen by field 001 minus one. The index is clamped to 0..3
    // below, so the table must keep exactly four entries.
    final long listaLimiteSuperiore[]={181818L,109091L,109091L,54545L};
    totale=0;

    for(indmod=1;indmod<=getNumMaxMod();indmod++)
    {
      String nMod=Util.formNum(8,indmod);

      // Inclusive bound. With primaRiga 61 and righiQuadro 3 it reads rows 61 to 64. Row
      // primaRiga+4 is kept for the total.
      for(r=primaRiga;r<=primaRiga+righiQuadro;r++)
      {
        String nRiga=Util.formNum(3,r);
        if(!doc.dich.esisteQuadroRigaModello(quadro,nRiga,nMod)) continue;
        codice = quadro+nRiga+"001"+nMod;
        if(!doc.esisteCampo(codice)) DIA(Costanti.BLOCCANTE_NO_BP,"1016",codice,"");

        codice = quadro+nRiga+"002"+nMod;
        if(!doc.esisteCampo(codice)) DIA(Costanti.BLOCCANTE_NO_BP,"1016",codice,"");

        codice = quadro+nRiga+"003"+nMod;
        if(L(codice)==1 && L(quadro+nRiga+"002"+nMod)==2007)
          DIA(Costanti.BLOCCANTE_NO_BP,"1263",codice,"");
        if(L(codice)==2 && L(quadro+nRiga+"002".concat(nMod))== Costanti.ANNO_RIFERIMENTO)
          DIA(Costanti.BLOCCANTE_NO_BP,"1263",codice,"");

        codice = quadro+nRiga+"004"+nMod;
        if(L(codice)!=0 && L(quadro+nRiga+"002".concat(nMod))!=2008)
          DIA(Costanti.BLOCCANTE_NO_BP,"1264",codice,"");

        codice = quadro+nRiga+"005"+nMod;
        if(!doc.esisteCampo(codice)) DIA(Costanti.BLOCCANTE_NO_BP,"1016",codice,"");
        if(L(quadro+nRiga+"002"+nMod)==2007 && L(codice)!=3)
          DIA(Costanti.BLOCCANTE_NO_BP,"1265",codice,S(codice),3L);
        if(L(quadro+nRiga+"002"+nMod)==2008 && L(quadro+nRiga+"004"+nMod)!=0 && L(codice)!=5)
          DIA(Costanti.BLOCCANTE_NO_BP,"1266",codice,S(codice),5L);
        if(L(quadro+nRiga+"002"+nMod)>2008 && L(codice)!=5)
          DIA(Costanti.BLOCCANTE_NO_BP,"1267",codice,S(codice),5L);

        codice = quadro+nRiga+"006"+nMod;
        if(!doc.esisteCampo(codice)) DIA(Costanti.BLOCCANTE_NO_BP,"1016",codice,"");
        if(L(quadro+nRiga+"004"+nMod)==0)
        {
          // With field 004 at zero, field 006 is expected to equal ANNO_PRESENTAZIONE minus the
          // year in 002. Otherwise the base is ANNO_RIFERIMENTO. A mismatch asks for confirmation
          // only.
          comodo = Costanti.ANNO_PRESENTAZIONE - L(quadro+nRiga+"002".concat(nMod));
          if(L(codice)!=comodo) DIA(Costanti.CONFERMA,"1611",codice,S(codice),comodo);
        }
        else
        {
          comodo = Costanti.ANNO_RIFERIMENTO - L(quadro+nRiga+"002".concat(nMod));
          if(L(codice)!=comodo) DIA(Costanti.CONFERMA,"1611",codice,S(codice),comodo);
        }
        
        codice = quadro+nRiga+"007"+nMod;
        //controllo limite
        indice=I(quadro+nRiga+"001"+nMod)-1;
        // A value of 001 outside 1..4 takes the nearest limit instead of overflowing the array.
        if(indice<0) indice=0;
        if(indice>3) indice=3;
        comodo=listaLimiteSuperiore[indice];
        if(!doc.esisteCampo(codice)) DIA(Costanti.BLOCCANTE_NO_BP,"1016",codice,"");
        if(L(codice)>comodo) DIA(Costanti.BLOCCANTE_NO_BP,"1027",codice,S(codice),comodo);

      
        codice = quadro+nRiga+"008"+nMod;
        comodo=0;
        // A zero in 005 leaves 008 at zero and avoids dividing by zero.
        if(L(quadro+nRiga+"005".concat(nMod))!=0)
        {
          double numeratore=D(quadro+nRiga+"007"+nMod);
          // Example: 007=1000, 004=4 gives 1000-250=750. With 005=5 the result is 150. 004 is
          // nonzero in this branch, so it divides safely.
          if(L(quadro+nRiga+"004"+nMod)!=0) numeratore=D(quadro+nRiga+"007"+nMod)-
          D(quadro+nRiga+"007"+nMod)/D(quadro+nRiga+"004"+nMod);
          comodo=numeratore/D(quadro+nRiga+"005"+nMod);
        }

        if(!is730)
        {
          inserisciCampo(codice,comodo); 
          // Allows a difference of up to 1 between the stored value and the unrounded quota.
          if(Math.abs(L(codice) - comodo)>1)
            DIA(Costanti.BLOCCANTE_NO_BP,"1018",codice,S(codice),Math.round(comodo));
        
          // Outside the 730 the total sums the value as stored in 008. In the 730, long += double
          // truncates the running sum at each step.
          totale+=L(quadro+nRiga+"008"+nMod);    
        }
        else totale+=comodo; 
      }
    }
    
    if(!is730)
    {
      // A single total for all modules, always on row primaRiga+4 of module 1.
      codice = quadro+Util.formNum(3,primaRiga+4)+"001"+"00000001";
      inserisciCampo(codice,totale);
      controllaUguaglianza(codice,totale,Costanti.BLOCCANTE_NO_BP);
    }
  }

  /**
   * Azzera i campi calcolati della sezione (solo se non e' un 730). 
   */
  protected void preliquidaComponente()
  {
    if(!is730)
    {
      for(int indmod=1;indmod<=getNumMaxMod();indmod++)
      {
        String nMod=Util.formNum(8,indmod);
        for(int r=primaRiga;r<=primaRiga+righiQuadro;r++)
        {
          String nRiga=Util.formNum(3,r);
          // Zeroes every computed 008 field and the total before liquidation, over the same rows
          // and modules the liquidation reads.
          inserisciCampo(quadro+nRiga+"008".concat(nMod),0.0);
        }
      }
      String codice = quadro+Util.formNum(3,primaRiga+4)+"001"+"00000001";
      inserisciCampo(codice,0.0);
    }
  }
  
  /**
   * Prende il totale della sezione appena liquidata.
   * @return totale calcolato.
   */
  public long getImportoRata()
  {
    return totale;
  }
}
