package zallavo.IDTE.modT12;

import zallavo.IDTE.generale2010.Assistenza;
import zallavo.IDTE.generale2010.BaseTelem;
import zallavo.IDTE.generale2010.Diagnostici;
import zallavo.IDTE.liquidatori2010.ContenutoDocumento;
import zallavo.IDTE.liquidatori2010.Costanti;
import zallavo.IDTE.liquidatori2010.ModelloLiquidazione;
import zallavo.IDTE.modT122010.ModelloT12;
import zallavo.IDTE.resources.RecordParser;

/** 
 * Liquida il modello TELEMATICO intra 12 del 2010.
 */
public class ModelloT1210 extends ModelloLiquidazione implements Assistenza
{
  boolean assistenza = false;
  boolean soloRc = false;

  //--------------------------------------------------------------------
  /**
   * Routine ad uso esclusivo dell'assistenza:
   * liquida il solo quadro indicato.
   * 
   * @param quadro       Il quadro da cui creare la dichiarazione virtuale unica.
   * @param modulo       Il modulo (non usato).
   */
  public void liquidaAssistenza(String quadro, String modulo)
  {
    // Builds a new document wrapper over the current recordB and dich. The modulo parameter is
    // never read.
    ContenutoDocumento doc = new ContenutoDocumento(recordB, dich);
    ModelloT12 newmodello = new ModelloT12(doc, quadro);
    newmodello.liquida();
  }
  //--------------------------------------------------------------------

  /**
   * Scrive sul recordB i dati di default dell'intermediario.
   * 
   * @param recB Il recordB su cui scrivere. 
   * @param datiIntermediario I dati propri dell'intermediario.
   */
  public void resetSezioneIntermediario(RecordParser recB, String[] datiIntermediario)
  {
    // datiIntermediario needs at least three elements, and element 0 is not read. Record fields
    // 44, 45, 46, 48 and 49 are set, and 47 is left as it is.
    recB.impostaValore(datiIntermediario[1], 44);//codice fiscale
    recB.impostaValore(datiIntermediario[2], 45);//codice carica
    recB.impostaValore("0", 46);//firma
    recB.impostaValore("", 48);//data firma
    recB.impostaValore("0", 49);//impegno
  }
  
  /**
   * Se ritorna vero fa percolare un errore.
   * Qui non controlla mai.
   */
  public boolean isDatiIncoerentiBanchePoste()
  {
    return false;
  }
  
  /**
   * Restituisce la versione del modello.
   */
  protected String getVersione()
  {
    return "";
  }
  
  /**
   * Liquida.
   * @return il RC (Costanti.restituisciRC()).
   */
  public int liquida()
  {  
    int rc=0;
    // Systems 0 and 3 count as assistenza, and system 6 sets soloRc.
    assistenza=(BaseTelem.currentSystem==0 || BaseTelem.currentSystem==3);
    soloRc=(BaseTelem.currentSystem==6);
    
    int numMaxModDic=dich.maxModuli();
    // More than 2000 modules stops with diagnostic 1034 before any quadro is checked.
    if(numMaxModDic>2000)
    {
      rc=Diagnostici.DIA(rc,16,BS(2),"1034","XXC",numMaxModDic,"");
      return rc;
    }
    
    //creo l'oggetto (wrapper) che mi permette di lavorare con i dati dei vari modali comodamente
    ContenutoDocumento doc = new ContenutoDocumento(recordB, dich);

    //Controllo presenza quadri (in questo caso solo TR)
    if(!doc.esisteQuadro("TR"))
    {
      rc=Diagnostici.DIA(rc,16,BS(2),"5300","XXC","","");
      return rc;
    }

    ModelloT12 newmodello;
    
    //In assistenza o test il codice fornitore e' 1 con il codice fiscale del dichiarante,
    //altrimenti si prendono i campi 4 e 5 del record.
    if(soloRc || assistenza)
    {
      newmodello=new ModelloT12(doc,1,codFiscDichiarante);
    }
    else
      newmodello=new ModelloT12(doc,AI(4),AS(5));
    
    newmodello.liquida();
    // On this path the result comes from Costanti.restituisciRC(). The local rc is returned only
    // on the early exits.
    return Costanti.restituisciRC();
  }
}
