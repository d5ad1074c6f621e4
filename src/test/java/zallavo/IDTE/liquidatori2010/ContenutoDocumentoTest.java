/*
 * Checks how ContenutoDocumento resolves field codes and how a T12 liquidation treats a declared
 * total. A code made of B plus a number addresses the B record, with or without leading zeros. A
 * longer code goes to the declaration's variable part. The second test runs ModelloT12 twice on
 * the same declaration, once with a declared total and once with it cleared.
 */
package zallavo.IDTE.liquidatori2010;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

import zallavo.IDTE.Fornitura;
import zallavo.IDTE.generale2010.Diagnostici;
import zallavo.IDTE.modT122010.ModelloT12;

public class ContenutoDocumentoTest
{
  private ContenutoDocumento doc;

  @Before
  public void prepara() throws Exception
  {
    doc = Fornitura.documentoT12(10, "2010", 15, "ROSSI");
    // Diagnostici is reached through static calls, so the list is cleared before each test to keep
    // entries from earlier runs out of the assertions.
    Diagnostici.azzera();
  }

  @Test
  public void unCodiceBELetturaDelRecordB()
  {
    assertEquals(Fornitura.CF_PF, doc.leggiCampo("B2"));
    assertEquals(Fornitura.CF_PF, doc.leggiCampo("B02"));
    assertEquals("2010", doc.leggiCampo("B010"));
    doc.scriviCampo("B15", "BIANCHI");
    // B15 lands at index 14 of recordB, so field numbers are one-based.
    assertEquals("BIANCHI", doc.recordB.elementAt(14));
    doc.scriviCampo("TR01201400000001", "1");
    assertEquals("1", doc.dich.leggiValoreCampo("TR01201400000001"));
    // Field 11 was not filled by the fixture, which sets only fields 10 and 15, so it is reported
    // as absent.
    assertEquals(false, doc.esisteCampo("B11"));
  }

  @Test
  public void inserisciCampoTieneIlValoreDichiarato()
  {
    // totale dichiarato: resta e si confronta con il calcolato; totale assente: si scrive il calcolato
    doc.dich.scriviValoreCampo("TR01200200000001", "100");
    doc.dich.scriviValoreCampo("TR01201300000001", "90");
    new ModelloT12(doc, "TR").liquida();
    // With 100 declared in TR012002 and 90 as total, the declared 90 is kept and the first
    // diagnostic carries code 1018.
    assertEquals("90", doc.dich.leggiValoreCampo("TR01201300000001"));
    assertEquals("1018", Diagnostici.getLista().get(0)[1]);

    doc.dich.scriviValoreCampo("TR01201300000001", "");
    Diagnostici.azzera();
    new ModelloT12(doc, "TR").liquida();
    // With the total blank, liquidation writes the computed 100 formatted as "100,00". It leaves
    // exactly one diagnostic, code 1016, on field TR01201400000001.
    assertEquals("100,00", doc.dich.leggiValoreCampo("TR01201300000001"));
    assertEquals("1016", Diagnostici.getLista().get(0)[1]);
    assertEquals("TR01201400000001", Diagnostici.getLista().get(0)[2]);
    assertEquals(1, Diagnostici.getLista().size());
  }
}
