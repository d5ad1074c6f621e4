/*
 * Table-driven checks of helpers in Util and Dichiarazione; each case uses its input as the
 * assertion message.
 */
package zallavo.IDTE.generale2010;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import zallavo.IDTE.Fornitura;

public class UtilTest
{
  @Test
  public void controlloDelCodiceFiscale()
  {
    // Each rejected code differs from an accepted one in a single way: a changed last character,
    // lower case, a missing digit, or nothing at all.
    Object[][] casi = {{Fornitura.CF_PF, true}, {"RSSMRA80A01H501A", false}, {"rssmra80a01h501u", false},
        {Fornitura.CF_PNF, true}, {"01234567890", false}, {"0123456789", false}, {"", false}};
    for (Object[] caso : casi)
      assertEquals((String) caso[0], caso[1], Util.controlloCF((String) caso[0]));
  }

  @Test
  public void esistenzaDiUnCampo()
  {
    Object[][] casi = {{"", false}, {"   ", false}, {"0", false}, {"0,00", false}, {"00000000", false}, {"1", true},
        {"0,01", true}, {"ROSSI", true}};
    for (Object[] caso : casi)
      assertEquals((String) caso[0], caso[1], Dichiarazione.esisteValore((String) caso[0]));

    Dichiarazione dich = new Dichiarazione();
    // Module 3 holds only "0", which does not count as present, so the highest module expected is
    // 2.
    dich.scriviValoreCampo("TR01200200000003", "0");
    dich.scriviValoreCampo("TR01200200000002", "5");
    assertEquals(2, dich.maxModuli());
    assertEquals(false, dich.esisteQuadroRigaModello("TR", "012", "00000003"));
  }

  @Test
  public void nomiImportiEArrotondamenti()
  {
    // Only the file's own extension changes: the dot in "v1.2" is kept, and a name without an
    // extension gets one.
    assertEquals("c:\\dati\\forn.dgn", Util.cambiaEstensione("c:\\dati\\forn.txt", "dgn"));
    assertEquals("/tmp/v1.2/forn.wri", Util.cambiaEstensione("/tmp/v1.2/forn", "wri"));
    assertEquals("150,50", Util.format(Util.arrotondaDecimali(150.495, 2)));
    assertEquals("MT12", Util.formStr(4, "MT1210", 'R'));
    assertEquals("abcd\nef", Util.accapo(4, "abcdef"));
  }
}
