package zallavo.IDTE.generale2010;

/**
 * Aliquote e soglie di esenzione dell'addizionale comunale di un comune,
 * per il saldo e per l'acconto; -1 dove il comune non le definisce.
 */
public class ComuneBean
{
  public double aliquote = -1;
  public double aliquotaAcconto = -1;
  public long esenzione = -1;
  public long esenzioneAcconto = -1;
}
