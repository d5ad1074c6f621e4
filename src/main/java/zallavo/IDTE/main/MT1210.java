package zallavo.IDTE.main;

import zallavo.IDTE.generale2010.MainException;
import zallavo.IDTE.generale2010.MainGen;
import zallavo.IDTE.generale2010.Util;
import zallavo.IDTE.modT12.ModelloT1210;

/**
 * Avvia la liquidazione dell'intra 12.
 */

public class MT1210 extends MainGen
{
  private static final String descrizione = "Modello INTRA 12";
  private static final String data="15/10/2015";
  public static final String versione = "2.0.0";

  public MT1210()
  {
    super();
    modello = new ModelloT1210();
    multiDisk = new Boolean(false);
    TIPO_REC_VAR='C';
  }

  static public String descrizione()
  {
    StringBuilder d= new StringBuilder();
    // Joins description, version and date, formatted to widths 35, 8 and 10 in that order.
    d.append(Util.formStr(35, descrizione, 'R'));
    d.append(Util.formStr(8, versione, 'R'));
    d.append(Util.formStr(10, data, 'R'));
    return d.toString();
  }


  public String getData()
  {
    return data;
  }

  public String getVersione()
  {
    return versione;
  }
  /**
   * Avvia la liquidazione del 12.
   * @param args Nome file in input.
   * @exception MainException Eccezione di ritorno.
   */
  static public void main(String[] args) throws MainException
  {
    MT1210 main = new MT1210();
    main.elaboraFile(args);
  }

  /**
   * Restituisce la versione e data.
   * @return la versione e la data.
   */
  static public String restituisciVerData()
  {
    StringBuilder vD = new StringBuilder();
    // Version then date, concatenated, each passed through the Util helpers named for removing
    // points and slashes.
    vD.append(Util.versionWithoutPoint(versione));
    vD.append(Util.dateWithoutSlash(data));
    return vD.toString();
  }

  /**
   * Imposta il campo utente dal campo 9 del modello. 
   */
  public void setCampoUtente()
  {
    // The user field is taken from field 9 of the model as a string.
    campoUtente = modello.AS(9);
  }

}
