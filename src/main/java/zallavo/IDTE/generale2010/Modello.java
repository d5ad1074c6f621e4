package zallavo.IDTE.generale2010;

import java.io.IOException;

import zallavo.IDTE.resources.RecordParser;

/**
 * Base dei modelli: record A della fornitura, record B e parte variabile della dichiarazione.
 * Il tracciato del record B si chiama come la classe senza "Modello" (ModelloT1210: T1210_recb.res).
 */
public abstract class Modello
{
  protected RecordParser recordA;
  protected RecordParser recordB;
  protected Dichiarazione dich = new Dichiarazione();
  protected String codFiscDichiarante = "";

  public void setRecordA(RecordParser recordA)
  {
    this.recordA = recordA;
  }

  public RecordParser getRecordA()
  {
    return recordA;
  }

  public void setRecordB(RecordParser recordB)
  {
    this.recordB = recordB;
  }

  public RecordParser getRecordB()
  {
    return recordB;
  }

  public void setDichiarazione(Dichiarazione dich)
  {
    this.dich = dich;
  }

  /** Taglia il record A con il tracciato reca.res. */
  public void riempiRecordA() throws IOException
  {
    recordA.load("reca.res");
  }

  /** Taglia il record B con il tracciato del modello e ne ricava il codice fiscale del dichiarante. */
  public void riempiRecordB() throws IOException
  {
    recordB.load(getClass().getSimpleName().replace("Modello", "") + "_recb.res");
    codFiscDichiarante = BS(2);
  }

  /** Campo n del record A come testo. */
  public String AS(int n)
  {
    return recordA.elementAt(n - 1).trim();
  }

  /** Campo n del record A come intero. */
  public int AI(int n)
  {
    return Util.valoreInt(AS(n));
  }

  /** Campo n del record B come testo. */
  public String BS(int n)
  {
    return recordB.elementAt(n - 1).trim();
  }
}
