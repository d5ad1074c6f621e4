/*
 * Reads a file of fixed 1900-byte records, keeps those whose fiscal code matches the chosen one,
 * and writes their fields as a text listing. Static state is set first: getDescrizioneArgomenti
 * stores the input path and the model code, and validaArgomenti stores the fiscal code and the
 * optional quadro and percipient filters. main then builds an instance and loads records with
 * caricaDichScelta. For 770-style models it runs a second pass with caricaDichScelta770. It then
 * names the output after the fiscal code and prints with stampaDichScelta. The record B fixed part
 * is filled by a model class loaded by name, other variable fields become Campo entries in a
 * Dichiarazione, and FORDF C records are kept as parsed records.
 */
package zallavo.IDTE.utility;

import zallavo.IDTE.generale2010.Campo;
import zallavo.IDTE.generale2010.Dichiarazione;
import zallavo.IDTE.generale2010.Modello;
import zallavo.IDTE.generale2010.Util;
import zallavo.IDTE.resources.RecordParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Vector;

public class StampaDic {

	private static final String ANNO = "10";

	/**
	 * Module suffix appended to every record-M field code built in riempiRecordM.
	 */
	private static final String MONOMODULO = "00000001";

	/**
	 * Every record is exactly this long; the loaders also accept a file with one extra trailing
	 * byte, so 3800 and 3801 bytes both pass the length check.
	 */
	private static int recordLength = 1900;

	/**
	 * Input path, stored by getDescrizioneArgomenti and read by both loaders and by main when
	 * naming the output.
	 */
	private static String percorsoFile = new String(); 
	
	/**
	 * Receives every variable field loaded through addElementSort; stampaDichScelta lists them
	 * back through ricavaCampi.
	 */
	private Dichiarazione dichiarazione  = new Dichiarazione();
	
	/**
	 * Fixed part of the matching record B as filled by the model class in riempiRecordB;
	 * stampaDichScelta prints its elements as numbered fields.
	 */
	private RecordParser recordBmain; 
	
	/**
	 * One parsed record per matching C, D, I, K, L or M record of a FORDF file, in file order;
	 * setRecordCFORDFmain appends and never replaces.
	 */
	private Vector<RecordParser> listaRecordCFORDF  = new Vector<RecordParser>();

	/**
	 * Five characters at offsets 15 to 20 of the first record or of record A; every model-specific
	 * branch in the class compares against it.
	 */
	private static String modelloCorso = new String();

	/**
	 * Fiscal code stored upper-cased by validaArgomenti; a record is loaded only when its
	 * characters 1 to 17, trimmed, equal it.
	 */
	private static String codiceFiscale = new String();
	
	/**
	 * Result handed back by main: 1 bad length, 2 file not found, 3 read error, 4 write error, 5
	 * no matching record B, 7 close failure, 0 otherwise.
	 */
	private int returnCode = 0;
	
	/**
	 * Next free slot in the three PERC arrays; it only grows, so positions found in every matching
	 * E to H record accumulate.
	 */
	private int percIndex = 0;
	
	private FileOutputStream fileOutput = null;

	private String nomeStampa = new String();
	
	/**
	 * Optional quadro filter for 770 models; an empty value means no quadro filter in
	 * riempiRecordC770_2.
	 */
	private static String quadroCorso = new String();
	
	/**
	 * Optional percipient fiscal code for 770 models; when not empty, only rows holding it in
	 * column 001 are loaded.
	 */
	private static String cfPercCorso = new String();
	
	/**
	 * QUADROPERC, RIGOPERC and MODULOPERC are parallel: slot n holds the quadro, row and module of
	 * the n-th field found by riempiRecordC770. The first null row ends the walk in
	 * riempiRecordC770_2.
	 */
	private String[]QUADROPERC = new String[100];
	
	private String[]RIGOPERC = new String[100];
	
	private String[]MODULOPERC = new String[100];
	
	/**
	 * Raw Q to U records, kept whatever their fiscal code and handed whole to the study-sector
	 * printer.
	 */
	private Vector<String> descStudi = new Vector<String>();
	
	protected RecordParser recordCFORDF; 


	/**
	 * Reads the file one record at a time and routes each record by its first character. It
	 * returns 0 only if a record B with the chosen fiscal code was seen, 5 if none was, and 1, 2
	 * or 3 for bad length, missing file or read failure.
	 */
	public int caricaDichScelta() {

		boolean cfInRecB = false;
		
		
		try {
			byte rigabyte[] = new byte[recordLength];
			int count=0;
			// associo al mio File in input, il file vero passandogli il nome iniziale
			FileInputStream fileIn = new FileInputStream(getPercorsoNomeFile());
			File file = new File(getPercorsoNomeFile());

			// controllo se il file ha lunghezza giusta (ammesso un carattere finale in piu')
			if ((file.length() % recordLength != 0) &&
					(file.length() % recordLength != 1)
			) 
			{
				// Reached for a length such as 3802 bytes, whose remainder is 2, before any record
				// is read.
				fileIn.close();
				return 1;
			}

			// leggo il file un record alla volta
			count = fileIn.read(rigabyte);
			String rigastring = new String(rigabyte);

			// A short read ends the loop. A single trailing byte gives count 1, so that extra byte
			// is never treated as a record, and end of file gives -1.
			while (count == recordLength) {

				/************ RECORD A **************
				 *Estraggo il tipo scheda del modello
				 */
				switch (rigastring.charAt(0)) {
				case 'A': {
					
					// Record A comes first in the file, so the model code is set before any record
					// B or M branch consults it.
					setModello(rigastring.substring(15, 20));
					
					break;
				}
				case 'B':{
					
					// Characters 1 to 17 carry the fiscal code, padded with blanks; trimming lets
					// a shorter code match.
					if (rigastring.substring(1, 17).trim().equals(getCodFisc())) {
						
						riempiRecordB(rigastring);
						
						cfInRecB  = true;

					}
					break;
				}
				case 'F':
				case 'E':
				case 'G':
				case 'H':{
									
					if (rigastring.substring(1, 17).trim().equals(getCodFisc())) {
						
						// This pass only notes where the percipient code appears in E to H
						// records. caricaDichScelta770 loads their fields later for the 770 models
						// listed in main.
						riempiRecordC770(rigastring, 89);

					}
					break;
				}
				case 'Q':
				case 'R':
				case 'S':
				case 'T':
				case 'U':{
					
					// Study-sector records are kept whole and are not filtered by fiscal code.
					descStudi.addElement(rigastring);
					
					break;
				}
				case 'C':
				case 'D':
				case 'I':
				case 'K':
				case 'L':{
									
					if (rigastring.substring(1, 17).trim().equals(getCodFisc())) {
						
						// A FORDF record is parsed whole by the FOR model class; other models read
						// the 24-character variable slots starting at offset 89.
						if (getModello().equals("FORDF")) {
							
							riempiRecordCFORDF(rigastring);

						}
						else {
							
							riempiRecordC(rigastring, 89);
						}	

					}
					break;
				}
				case 'M':{
									
					if (rigastring.substring(1, 17).trim().equals(getCodFisc())) {
					
						// M records have three layouts: FORDF parsing, a dedicated record-M layout
						// for codes starting with 730, or the generic variable slots.
						if (getModello().equals("FORDF")) {
						
							riempiRecordCFORDF(rigastring);
						}
						else 
							if (getModello().startsWith("730"))
								riempiRecordM(rigastring);
						else 
						    riempiRecordC(rigastring, 89);

					}
					break;
				}				
				}

				count = fileIn.read(rigabyte);
				// Bytes become text with the platform default charset, so offsets count characters
				// as decoded.
				rigastring = new String(rigabyte);
			}
			fileIn.close();
		}
		catch (FileNotFoundException fnfe) {
			return 2;

		} catch (IOException ioe) {
			return 3;
		}

		// A match found only in other record types still yields 5, because the listing needs the
		// fixed part from record B.
		if (cfInRecB) {
			
			return 0;
		}
		else {
			
			return 5;
		}
	}	
	// i primi campi del record M sono scritti come testo, i successivi come numeri se possibile
	private void riempiRecordM(String rigastring) {
		// Splits the record using the layout resource named here; a failure to load it is only
		// printed.
		RecordParser recordM = new RecordParser(rigastring);
		try {
			recordM.load("73009_recm.res");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Enumeration<String> listaRecordM = recordM.elements();
		int i = 1;
		while (listaRecordM.hasMoreElements()) {
			String valore = listaRecordM.nextElement();
			// Field codes are FM001 followed by the counter formatted by Util.formNum with width
			// 3. The counter is incremented right after it is used.
			String codice = new StringBuilder("FM001").append(Util.formNum(3, i++)).toString();
			// Because i already points past the current field, the first 66 fields are stored as
			// trimmed text. For example, field 66 leaves i at 67 and is stored as text, while
			// field 67 leaves i at 68 and goes to the numeric branch.
			if (i<=67) {
				dichiarazione.scriviValoreCampo(new StringBuilder(codice).append(MONOMODULO).toString(),valore.trim());
			} else {
				long valoreLong;
				try {
					// A value that is not a valid long, such as an empty or alphanumeric one, is
					// stored as trimmed text instead.
					valoreLong = Long.parseLong(valore.trim());
					dichiarazione.scriviValoreCampo(new StringBuilder(codice).append(MONOMODULO).toString(),valoreLong);
				} catch (NumberFormatException e) {
					dichiarazione.scriviValoreCampo(new StringBuilder(codice).append(MONOMODULO).toString(),valore.trim());
				}
				
			}
				
		}
		
	}

	/**
	 * Second pass for 770-style models, run by main after caricaDichScelta. It reads only E to H
	 * records of the chosen fiscal code and loads their fields through riempiRecordC770_2, which
	 * uses the positions recorded by the first pass. It returns 1, 2 or 3 like the first pass,
	 * otherwise 0.
	 */
	public int caricaDichScelta770() {

		try {
			byte rigabyte[] = new byte[recordLength];
			int count = 0;
			// associo al mio File in input, il file vero passandogli il nome
			// iniziale
			FileInputStream fileIn = new FileInputStream(getPercorsoNomeFile());
			File file = new File(getPercorsoNomeFile());

			// controllo se il file ha lunghezza giusta (ammesso un carattere finale in piu')
			if ((file.length() % recordLength != 0) &&
			 	(file.length() % recordLength != 1) ) 
			{
				fileIn.close();
				return 1;
			}
			// leggo il file un record alla volta
			count = fileIn.read(rigabyte);
			String rigastring = new String(rigabyte);

			while (count == recordLength) {

				switch (rigastring.charAt(0)) {

				case 'F':
				case 'E':
				case 'G':
				case 'H': {
									
					if (rigastring.substring(1, 17).trim().equals(getCodFisc())) {
						
						riempiRecordC770_2(rigastring, 89);

					}
					break;
				}

				}
				count = fileIn.read(rigabyte);
				rigastring = new String(rigabyte);
			}
			fileIn.close();
		} catch (FileNotFoundException fnfe) {
			return 2;
		} catch (IOException ioe) {
			return 3;
		}
		return 0;
	}
	/**
	 * @return Returns the cfPerc.
	 */
	public static String getCfPerc() {
		return cfPercCorso;
	}
	/**
	 * @return Returns the codFisc.
	 */
	public static String getCodFisc() {
		return codiceFiscale;
	}

	
	/**
	 * Reads only the first record to learn the model, then stores the model and the path
	 * statically for the later steps. It returns labels for the arguments the user must supply:
	 * three for 77010 and 77S10, one for the other listed codes, and an empty vector for unlisted
	 * codes. It returns null when opening or reading fails.
	 */
	public static Vector<String> getDescrizioneArgomenti(String filein) {
		try{
			System.out.println("Nome file:"+filein);
			byte rigabyte[] = new byte[recordLength];
			Vector<String> v = new Vector<String>();
			// associo al mio File in input, il file vero passandogli il nome iniziale
			FileInputStream fileIn = new FileInputStream(filein);
				// leggo la prima riga del file e ne ricavo il tipo modello
		    fileIn.read(rigabyte);
		    fileIn.close();
		    String rigastring = new String(rigabyte);
			// The byte buffer is always 1900 long, so this substring works even on a file shorter
			// than 20 bytes.
			String mod = rigastring.substring(15,20);
			setModello(mod);
			setPercorsoNomeFile(filein);
			System.out.print(mod);
			if (mod.equals("SCE10")||mod.equals("SCS10")) v.addElement("Codice Fiscale Dichiarazione");
			if (mod.equals("U5010")) v.addElement("Codice Fiscale Dichiarazione");
			if (mod.equals("U6110")) v.addElement("Codice Fiscale Dichiarazione");
			if (mod.equals("73010")) v.addElement("Codice Fiscale Dichiarazione");
			if (mod.equals("UNI10")) v.addElement("Codice Fiscale Dichiarazione");
			if (mod.equals("U6010")) v.addElement("Codice Fiscale Dichiarazione");
			if (mod.equals("CNM10")) v.addElement("Codice Fiscale Dichiarazione");
			if (mod.equals("IVA10")) v.addElement("Codice Fiscale Dichiarazione");
			if (mod.equals("IVT10")) v.addElement("Codice Fiscale Dichiarazione");
			// The three labels match the three arguments that validaArgomenti expects for this
			// model: fiscal code, quadro and percipient code.
			if (mod.equals("77010")) {v.addElement("Codice Fiscale Dichiarazione");
									  v.addElement("Quadro");
							          v.addElement("Codice Fiscale Percipiente");
			                          }			
		    if (mod.equals("77S10")) {v.addElement("Codice Fiscale Dichiarazione");
                						  v.addElement("Quadro");
                				          v.addElement("Codice Fiscale Percipiente");
                		                  }			
			if (mod.equals("FORDF")) v.addElement("Codice Fiscale Dichiarazione");
			if (mod.equals("T1210")) v.addElement("Codice Fiscale Dichiarazione");
			if (mod.equals("T1310")) v.addElement("Codice Fiscale Dichiarazione");
		return v;
		} catch (Exception e) {
			e.printStackTrace(); 
		}
		return null;
	}

	/**
	 * @return Returns the dichiarazione.
	 */
	public Dichiarazione getDichiarazione() {
		return dichiarazione;
	}
	/**
	 * @return Returns the fileOutput.
	 */
	public FileOutputStream getFileOutput() throws IOException {
		// Opens the file on first use under getNomeStampa. If that fails the error is logged and
		// thrown as an IOException, which stampaDichScelta returns as code 4.
		if (fileOutput == null) {
			try {
				fileOutput = new java.io.FileOutputStream(getNomeStampa());
			} catch (Throwable fileOutputNewEx) {
				System.err.println("Exception creating fileOutput property.");
				throw new IOException(fileOutputNewEx);
			}
		}
		return fileOutput;
	}
	/**
	 * @return Returns the modello.
	 */
	public static String getModello() {
		return modelloCorso;
	}
	/**
	 * @return Returns the nomeStampa.
	 */
	public String getNomeStampa() {
		return nomeStampa;
	}
	
	/**
	 * @return Returns the percorsoNomeFile.
	 */
	public static String getPercorsoNomeFile() {
		return percorsoFile;
	}
	/**
	 * @return Returns the quadroCorso.
	 */
	public static String getQuadro() {
		return quadroCorso;
	}
	/**
	 * @return Returns the rc.
	 */
	public int getRc() {
		return returnCode;
	}
	/**
	 * @return Returns the recordBmain.
	 */
	public RecordParser getRecordBmain() {
		return recordBmain;
	}
	/**
	 * @return Returns the recordCFORDFmain list.
	 */
	public Vector<RecordParser> getRecordCFORDFmain() {
		return listaRecordCFORDF;
	}	
	/**
	 * @return Returns the recordCFORDFmain at the given position.
	 */
	public RecordParser getRecordCFORDFmain(int i) {
		return listaRecordCFORDF.elementAt(i);
	}	

	/**
	 * Returns an int instead of being a void launcher entry point, so callers invoke it directly
	 * after the static path and codes are set. Each step's code is stored through setRc, and the
	 * first nonzero code is returned at once.
	 */
	public static int main(String[] args) {

		StampaDic sd = new StampaDic();
						
		sd.setRc(sd.caricaDichScelta());
		
		if (sd.getRc() != 0) {
			return sd.getRc();  // ERRORE FATALISSIMO
		}
		
		// Models that need the second E to H pass. The check uses modelloCorso as left by
		// caricaDichScelta, which reloads it from record A.
		String[] dicTipo770 = {"77002","77S02","U6002","U6102","U5002","UNI02",
							   "77003","77S03","U6003","U6103","U5003","UNI03",
							   "77004","77S04","U6004","U6104","U5004","UNI04",
							   "77005","77S05","U6005","U6105","U5005","UNI05",
							   "77006","77S06","U6006","U6106","U5006","UNI06",
							   "77007","77S07","77S08","77S09","77009","77010","77S10"};
		
		boolean esiste = false;

		for (int i=0;i<dicTipo770.length;i++)
		{
			if (modelloCorso.equals(dicTipo770[i]))
			{
				esiste = true;
				break;
			}
		}

		if (esiste)
		{
			// The second pass's code replaces the first, which was 0 to get here.
			sd.setRc(sd.caricaDichScelta770());
		}		
		
	    // The report goes next to the input, named after the fiscal code: for /dati/dich.txt and
	    // code X it is /dati/X.wri (File.separator, so C:\dati\X.wri on Windows), and for
	    // /dich.txt it is /X.wri. Without a separator it is X.wri in the current directory.
	    int lastSep = getPercorsoNomeFile().lastIndexOf(File.separator);
	    
	    if (lastSep >= 0) {
		    
			sd.setNomeStampa(getPercorsoNomeFile().substring(0,lastSep)+File.separator+getCodFisc()+".wri");
		
	    }
	    
	    if (lastSep < 0) {
		    
			sd.setNomeStampa(getCodFisc()+".wri");
	    }
	    
		// The output name is set before this check, but no output file has been opened yet.
		if (sd.getRc() != 0)  // ERRORE FATALISSIMO
		{ 
			return sd.getRc();  
		}
		
		sd.setRc(sd.stampaDichScelta());
		if (sd.getRc() != 0) {
			return sd.getRc(); 
		}
		
       try {
			// The stream is opened lazily during printing, so it is closed here only after a
			// successful print. Any failure to close gives 7.
			sd.getFileOutput().close();
		} catch (Exception e) {
			return 7;
		}

		return 0;
		
	}

	
	// Riempie il record B con il modello corrispondente al tipo di dichiarazione
	public void riempiRecordB(String riga) {
		
		// Each supported model code maps to one Modello subclass loaded by name. The raw record is
		// wrapped in a RecordParser, the model fills it, and the filled parser becomes
		// recordBmain. A code without a branch leaves recordBmain unchanged. Class-loading or
		// instantiation failures fall to the outer handler and are only printed.
		try {
									
			// Both 770 variants share one model class, as SCE10 and SCS10 do further down.
			if (getModello().equals("77010")||getModello().equals("77S10")) {
				
				Modello m = (Modello)Class.forName("zallavo.IDTE.mod770.Modello77010").newInstance();

				m.setRecordB(new RecordParser(riga));

				try {
					m.riempiRecordB();

				} catch (IOException e) {
					// After a fill error the record is still taken from the model on the next
					// line.
					System.out.println("Errore nel riempimento Record B");
				}
				setRecordBmain(m.getRecordB());

				m = null;

			}

			if (getModello().equals("IVA10")) {
				
				Modello m = (Modello)Class.forName("zallavo.IDTE.modIVA.ModelloIVA10").newInstance();

				m.setRecordB(new RecordParser(riga));

				try {
					m.riempiRecordB();

				} catch (IOException e) {
					System.out.println("Errore nel riempimento Record B");
				}
				setRecordBmain(m.getRecordB());

				m = null;

			}

			if (getModello().equals("IVT10")) {
				
				Modello m = (Modello)Class.forName("zallavo.IDTE.modIVA.ModelloIVT10").newInstance();

				m.setRecordB(new RecordParser(riga));

				try {
					m.riempiRecordB();

				} catch (IOException e) {
					System.out.println("Errore nel riempimento Record B");
				}
				setRecordBmain(m.getRecordB());

				m = null;

			}
						
			if (getModello().equals("UNI10")) {
				
				Modello m = (Modello)Class.forName("zallavo.IDTE.modUNICOPF.ModelloUNI10").newInstance();

				m.setRecordB(new RecordParser(riga));

				try {
					m.riempiRecordB();

				} catch (IOException e) {
					System.out.println("Errore nel riempimento Record B");
				}
				setRecordBmain(m.getRecordB());

				m = null;

			}

			if (getModello().equals("CNM10")) {
				
				Modello m = (Modello)Class.forName("zallavo.IDTE.modCNM.ModelloCNM10").newInstance();

				m.setRecordB(new RecordParser(riga));

				try {
					m.riempiRecordB();

				} catch (IOException e) {
					System.out.println("Errore nel riempimento Record B");
				}
				setRecordBmain(m.getRecordB());

				m = null;
			}			
            
			if (getModello().equals("73010")) {
			    	
				Modello m = (Modello)Class.forName("zallavo.IDTE.mod730.Modello73010").newInstance();

				m.setRecordB(new RecordParser(riga));
								
				try {
					m.riempiRecordB();	
					
				} catch (IOException e) {
					System.out.println("Errore nel riempimento Record B");
				}
				setRecordBmain(m.getRecordB());
				
				m = null;
				
			}
			
			if (getModello().equals("U6010")){

				Modello m = (Modello)Class.forName("zallavo.IDTE.modUNICOSC.ModelloU6010").newInstance();

				m.setRecordB(new RecordParser(riga));

				try {
					m.riempiRecordB();

				} catch (IOException e) {
					System.out.println("Errore nel riempimento Record B");
				}
				setRecordBmain(m.getRecordB());
				m = null;

			}

			if (getModello().equals("U6110")){

				Modello m = (Modello)Class.forName("zallavo.IDTE.modUNICOSE.ModelloU6110").newInstance();

				m.setRecordB(new RecordParser(riga));

				try {
					m.riempiRecordB();

				} catch (IOException e) {
					System.out.println("Errore nel riempimento Record B");
				}
				setRecordBmain(m.getRecordB());
				m = null;

			}
			
			if (getModello().equals("U5010")) {

				Modello m = (Modello)Class.forName("zallavo.IDTE.modUNICOSP.ModelloU5010").newInstance();

				m.setRecordB(new RecordParser(riga));

				try {
					m.riempiRecordB();

				} catch (IOException e) {
					System.out.println("Errore nel riempimento Record B");
				}
				setRecordBmain(m.getRecordB());
				m = null;
			}
			if (getModello().equals("SCE10")||getModello().equals("SCS10")) {

				Modello m = (Modello)Class.forName("zallavo.IDTE.modSCE.ModelloSCE10").newInstance();

				m.setRecordB(new RecordParser(riga));

				try {
					m.riempiRecordB();

				} catch (IOException e) {
					System.out.println("Errore nel riempimento Record B");
				}
				setRecordBmain(m.getRecordB());
				m = null;
			}
			if (getModello().equals("IVC10")) {

				Modello m = (Modello)Class.forName("zallavo.IDTE.modIVC.ModelloIVC10").newInstance();

				m.setRecordB(new RecordParser(riga));

				try {
					m.riempiRecordB();

				} catch (IOException e) {
					System.out.println("Errore nel riempimento Record B");
				}
				setRecordBmain(m.getRecordB());
				m = null;
			}            
			if (getModello().equals("T1210")) {

				Modello m = (Modello)Class.forName("zallavo.IDTE.modT12.ModelloT1210").newInstance();

				m.setRecordB(new RecordParser(riga));

				try {
					m.riempiRecordB();

				} catch (IOException e) {
					System.out.println("Errore nel riempimento Record B");
				}
				setRecordBmain(m.getRecordB());
				m = null;
			}
			if (getModello().equals("T1310")) {

				Modello m = (Modello)Class.forName("zallavo.IDTE.modT13.ModelloT1310").newInstance();

				m.setRecordB(new RecordParser(riga));

				try {
					m.riempiRecordB();

				} catch (IOException e) {
					System.out.println("Errore nel riempimento Record B");
				}
				setRecordBmain(m.getRecordB());
				m = null;
			}
		}

		catch (Exception e) {
			System.out.println("Exception... in Riempi Record B (StampaDic)"+ e.getMessage());
		}
	}
	
	/**
	 * Reads up to 75 variable slots of 24 characters starting at lfissa. Each slot holds quadro
	 * (2), row (3), column (3) and value (16), and all slots share the module number at characters
	 * 17 to 25. With lfissa 89, slot 74 starts at 89 + 74 × 24 = 1865 and ends at 1889.
	 */
	public int riempiRecordC(String recordC ,int lfissa) {

		Campo mioCampo = new Campo(); 

		// scorro i campi variabili da 24 caratteri del record
		int rc = 0;
		int i = lfissa;

		for (int j = 0; i < 1901 && j < 75; j++, i = i + 24) {

			mioCampo.setNumModello(recordC.substring(17,25));
			mioCampo.setQuadro(recordC.substring(i,i+2));
			mioCampo.setRiga(recordC.substring(i+2,i+5));
			mioCampo.setColonna(recordC.substring(i+5,i+8));
			mioCampo.setValore(recordC.substring(i+8,i+24).trim());
			// A blank quadro marks an empty slot. A new Campo is made only after one is added, so
			// the next slot never writes into an object just passed to addElementSort.
			if (mioCampo.getQuadro().trim().length() != 0) {
				
				getDichiarazione().addElementSort(mioCampo);
				mioCampo = new Campo();
			}
		}

		// Always 0.
		return rc;
	}
	
	/**
	 * Walks the same slots as riempiRecordC but loads nothing. It records the quadro, row and
	 * module of each field in column 001, outside row 001, whose value equals the percipient code.
	 * riempiRecordC770_2 later uses these positions to select whole rows.
	 */
	public int riempiRecordC770(String recordC ,int lfissa) {

		Campo mioCampo = new Campo(); 
		
		int rc = 0;
		
		int i = lfissa;
		
		for (int j = 0; i <= 1901 && j < 75; j++, i = i + 24) {

			mioCampo.setNumModello(recordC.substring(17,25));
			mioCampo.setQuadro(recordC.substring(i,i+2));
			mioCampo.setRiga(recordC.substring(i+2,i+5));
			mioCampo.setColonna(recordC.substring(i+5,i+8));
			mioCampo.setValore(recordC.substring(i+8,i+24).trim());
									
			if (!mioCampo.getRiga().equals("001") && mioCampo.getColonna().equals("001") && mioCampo.getValore().equals(getCfPerc())) {
			
				// Without this, an empty percipient code would match every blank slot value and
				// fill the arrays with empty positions.
				if (mioCampo.getValore().trim().length() != 0) {
					
					QUADROPERC[percIndex] = mioCampo.getQuadro();
					RIGOPERC[percIndex] = mioCampo.getRiga();
					MODULOPERC[percIndex] = mioCampo.getNumModello();
													
					percIndex++;
				}
		
			}
		}

		return rc;
	}
	
	/**
	 * Loads the variable slots under the filter chosen by comb. comb adds 1 when a quadro is set
	 * and 2 when a percipient code is set. For example, quadro SC with no percipient gives 1, and
	 * both set give 3. Modes 0 and 1 scan the record once. Modes 2 and 3 scan it once per recorded
	 * position, until the first empty slot.
	 */
	public int riempiRecordC770_2(String recordC ,int lfissa) {
		
		Campo mioCampo = new Campo(); 

		int rc = 0;
		
		int i = 0;
		
		int j = 0;

		int j2 = 0;
		
		int comb = 0;
		
		
		if (getQuadro().trim().length() != 0) comb++;
		
		if (getCfPerc().trim().length() != 0) comb = comb+2;
		
        boolean flaguscita = true;

        while (flaguscita) {
			
			i = lfissa;
			
			j = 0;
			while (i <= 1901 && j < 75) {
	            	
				mioCampo.setNumModello(recordC.substring(17,25));
				mioCampo.setQuadro(recordC.substring(i,i+2));
				mioCampo.setRiga(recordC.substring(i+2,i+5));
				mioCampo.setColonna(recordC.substring(i+5,i+8));
				mioCampo.setValore(recordC.substring(i+8,i+24).trim());
		        
				
				if (comb==0) {
					
					if (mioCampo.getQuadro().trim().length() != 0) {

						getDichiarazione().addElementSort(mioCampo);
		        			mioCampo = new Campo();
		        	
					}
				
				}
				
				
				if (comb==1){ 
		        		
					
					if (mioCampo.getQuadro().equals(getQuadro())) {
						
						getDichiarazione().addElementSort(mioCampo);
							mioCampo = new Campo();
					}
				
				}
				
				
				if (comb==2) {
					
					// Matching on quadro, row and module of position j2 loads every column of the
					// row where the percipient code was found, not only the code itself.
					if (mioCampo.getRiga().equals(RIGOPERC[j2]) && mioCampo.getNumModello().equals(MODULOPERC[j2]) && mioCampo.getQuadro().equals(QUADROPERC[j2])){
						// <- quadro q e  posso fare l'abbinamento

						getDichiarazione().addElementSort(mioCampo);
							mioCampo = new Campo();
					}
				
				}
				
				
				if (comb==3){ // se sono qui ho modello, quadro e titolare del quadro.
					
					// Mode 3 also requires the row's quadro to equal the chosen quadro, so
					// positions found in other quadri add nothing.
					if (mioCampo.getRiga().equals(RIGOPERC[j2]) && mioCampo.getNumModello().equals(MODULOPERC[j2]) && mioCampo.getQuadro().equals(getQuadro()) && mioCampo.getQuadro().equals(QUADROPERC[j2])){// <- quadro q e  posso fare l'abbinamento
						
						getDichiarazione().addElementSort(mioCampo);
			        		mioCampo = new Campo();
					
					}
				}
				
				
				i = i + 24;
				j++;
			
			}
	
			// Moves to the next recorded position after a full scan of the record.
			j2++;
		
			if (comb <= 1) 	{
				flaguscita = false;
			}
			else {
				
				// Ends at the first unused slot. With no recorded positions, one scan runs with
				// RIGOPERC[0] null, nothing matches, and the loop stops at slot 1.
				if (RIGOPERC[j2]==null)	{
					flaguscita = false;
				}
	        }
	
		}
    	
        return rc;
	}

	/**
	 * Drives the FOR model class through reflection in a fixed order: setRecordC with the raw
	 * record, then riempiRecordC to fill it, then getRecordC for the filled record, which is
	 * appended to the list. Any failure is printed and the record is skipped.
	 */
	public void riempiRecordCFORDF(String riga) {
		try {
			
			Class<?> forClass = Class.forName("zallavo.IDTE.modFOR.ModelloFOR04");
			
			Object forInstance = forClass.newInstance();

			Method met = forClass.getMethod("setRecordC",
					new Class[] {RecordParser.class});
			met.invoke(forInstance, new Object[] {new RecordParser(riga)});

			met = forClass.getMethod("riempiRecordC");
			met.invoke(forInstance);

			met = forClass.getMethod("getRecordC");
			RecordParser rec = (RecordParser)met.invoke(forInstance);
			
			setRecordCFORDFmain(rec);

		} catch (Exception e) {
			System.out.println("Errore nel riempimento Record C");
			e.printStackTrace();
		}
	}

	
	/**
	 * Every call ends with a newline, so scrivi("\n\n") yields three line breaks. The first call
	 * opens the output file through getFileOutput, so nomeStampa must be set before any write.
	 */
	public void scrivi(String record) throws IOException {
		record = record + "\n";
		// Text is encoded with the platform default charset.
		getFileOutput().write(record.getBytes());
	}

	/**
	 * @param cfPerc
	 *            The cfPerc to set.
	 */
	public static void setCfPerc(String cfPerc) {
		cfPercCorso = cfPerc;
	}
	/**
	 * @param codFisc
	 *            The codFisc to set.
	 */
	public static void setCodFisc(String codFisc) {
		codiceFiscale = codFisc;
	}
	/**
	 * @param dichiarazione
	 *            The dichiarazione to set.
	 */
	public void setDichiarazione(Dichiarazione dichiarazione) {
		this.dichiarazione = dichiarazione;
	}
	/**
	 * @param fileOutput
	 *            The fileOutput to set.
	 */
	public void setFileOutput(FileOutputStream fileOutput) {
		this.fileOutput = fileOutput;
	}
	/**
	 * @param modello
	 *            The modello to set.
	 */
	public static void setModello(String modello) {
		modelloCorso = modello;
	}
	/**
	 * @param nomeStampa
	 *            The nomeStampa to set.
	 */
	public void setNomeStampa(String nomeStampa) {
		this.nomeStampa = nomeStampa;
	}
	/**
	 * @param percorsoNomeFile
	 *            The percorsoNomeFile to set.
	 */
	public static void setPercorsoNomeFile(String percorsoNomeFile) {
		percorsoFile = percorsoNomeFile;
	}				
	/**
	 * @param quadro
	 *            The quadro to set.
	 */
	public static void setQuadro(String quadro) {
		quadroCorso = quadro;
	}
	/**
	 * @param rc
	 *            The rc to set.
	 */
	public void setRc(int rc) {
		returnCode = rc;
	}
	/**
	 * @param recordBmain
	 *            The recordBmain to set.
	 */
	public void setRecordBmain(RecordParser recordBmain) {
		this.recordBmain = recordBmain;
	}
	
	/**
	 * @param recordCFORDFmain
	 *            The recordCFORDFmain to add.
	 */
	public void setRecordCFORDFmain(RecordParser recordCFORDFmain) {
		listaRecordCFORDF.addElement(recordCFORDFmain);
	}
	

	/**
	 * Writes the listing in order: a header with the fiscal code, numbered record B fields, then
	 * either each FORDF C record numbered from 1 or the sorted variable fields, and finally a
	 * study-sector section for U models. Any write failure returns 4. It needs recordBmain, which
	 * is filled when a matching record B was loaded.
	 */
	public int stampaDichScelta() {

		try {
			int i = 1;
			
			Enumeration<String> listaCampi = getRecordBmain().elements();
			
			scrivi("           ELENCO DEI CAMPI RELATIVI ALLA DICHIARAZIONE");
			scrivi("                     "+getCodFisc());
			scrivi("\n\n");
						
			scrivi("***************************************************");
			scrivi("*    Parte Fissa Relativa ai Campi del Record B   *");
			scrivi("***************************************************");
			scrivi("\n\n");

			
			String mioCampo;
			while (listaCampi.hasMoreElements()) {
				mioCampo = listaCampi.nextElement();
				scrivi(Util.accapo(80, "Record B (Campo " + i + ") --> valore: <" + mioCampo + ">"));
				i++;
			}

			if (getModello().equals("FORDF")){
				
				scrivi("\n\n");
							
				scrivi("***************************************************");
				scrivi("*    Parte Fissa Relativa ai Campi del Record C   *");
				scrivi("***************************************************");
				scrivi("\n\n");

				for (int k = 0; k < listaRecordCFORDF.size() ; k++) {
					
					int numRecord = k + 1; 
				
					scrivi("          *************** Record " + numRecord + " ***************");
				
					scrivi("\n");

					int j = 1;
					
					Enumeration<String> listaCampiDicFORDF = getRecordCFORDFmain(k).elements();
					
					while (listaCampiDicFORDF.hasMoreElements()) {
						mioCampo = listaCampiDicFORDF.nextElement();
						scrivi(Util.accapo(80, "Record C (Campo " + j + ") --> valore: <" + mioCampo + ">"));
						j++;
					}

					scrivi("\n");
				}

			}
			else {
				Vector<Campo> listaCampiDic = getDichiarazione().ricavaCampi(null,null,null,null,true);
				
				scrivi("\n\n");

				scrivi("***************************************************");
				scrivi("*               Parte Variabile                   *");
				scrivi("***************************************************");
				
				scrivi("\n\n");
				// The padding built below keeps each line under these column headings.
				scrivi("Quadro Rigo Colonna  Modulo               Valore\n");
				
				for (int indice = 0; indice < listaCampiDic.size(); indice++) {
					Campo mioCampo1 = listaCampiDic.elementAt(indice);
					String codice = "  "+mioCampo1.getQuadro()+"   "+mioCampo1.getRiga()+"    "+mioCampo1.getColonna()+"   "+
					mioCampo1.getNumModello();
					scrivi(codice+"   ---------> <" + mioCampo1.getValore() + ">");
				}

				scrivi("\n");
			}
			
			// Among the handled codes, a leading U covers U5010, U6010, U6110 and UNI10.
			if (getModello().charAt(0)=='U') {
				scrivi("***************************************************");
				scrivi("*               Studi Settore                     *");
				scrivi("***************************************************");
				scrivi("\n");
				try{
					Class<?> estraiValori = Class.forName("zallavo.IDTE.studi2010.studi.EstraiValori");
					Method met = estraiValori.getMethod("visualizzaValori", new Class[] {Vector.class});
					// The study-sector class receives the raw Q to U records and returns the
					// formatted text. If it fails, a single notice line replaces the section and
					// the listing still completes.
					StringBuffer result = (StringBuffer)met.invoke(estraiValori.newInstance(), new Object[] {descStudi});
					scrivi(result.toString());
				} catch (Exception e) {
					scrivi("Impossibile visualizzare i dati relativi a Studi di Settore\n");
				}
								
			}
			
		} catch (IOException ioe) {
			return 4;
		}
		return 0;
	}

	/**
	 * Writes an error banner for codes 1 to 4; any other code gives an empty message line. It
	 * writes through scrivi, so the output name must already be set. It returns 4 if writing
	 * fails.
	 */
	public int stampaErrore() {
		
		try {
		
			String errore = "";
			if (getRc() == 1) errore = "Lunghezza File Errata";
			if (getRc() == 2) errore = "File non trovato";
			if (getRc() == 3) errore = "File con problemi in lettura";
			if (getRc() == 4) errore = "Problemi di scrittura (controllare se disco pieno o protetto";
			
		   	scrivi("           ATTENZIONE SONO STATI RISCONTRATI I SEGUENTI ERRORI");
		   	scrivi("\n\n");
		   	scrivi("********************************************************************");
		   	scrivi("*                    "+errore);
		   	scrivi("********************************************************************");
		   	scrivi("\n\n");	
	
		} catch (IOException ioe) {
			return 4;
		}	
		return 0;
	}
	
	/**
	 * The first argument must be a non-blank fiscal code that passes Util.controlloCF once
	 * upper-cased, and an empty vector makes elementAt(0) throw. Each model branch then stores the
	 * upper-cased values when the argument count matches. When no branch matches, the result is
	 * still true but nothing is stored. getDescrizioneArgomenti must run first so that the model
	 * code is known.
	 */
	public static Boolean validaArgomenti(Vector<String> arg) {
		
		if (arg.elementAt(0).trim().length()==0){
			System.out.println("Codice Fiscale non inserito");
			return new Boolean(false);
		}
		
		if (!Util.controlloCF((arg.elementAt(0)).toUpperCase())){
		  System.out.println("Codice Fiscale Dichiarante errato");
		  return new Boolean(false);
		}
		
		// For 770 models the three arguments are fiscal code, quadro and percipient code, in the
		// order of the labels.
		if (getModello().equals("77010")&&arg.size()==3){ 
				setCodFisc((arg.elementAt(0)).toUpperCase());
				setQuadro((arg.elementAt(1)).toUpperCase());
				setCfPerc((arg.elementAt(2)).toUpperCase());
				return new Boolean(true);
		}                  
		
		if (getModello().equals("77S10")&&arg.size()==3){ 
				setCodFisc((arg.elementAt(0)).toUpperCase());
				setQuadro((arg.elementAt(1)).toUpperCase());
			    setCfPerc((arg.elementAt(2)).toUpperCase());
			    return new Boolean(true);
		}                  

		
		if (getModello().equals("UNI10")&&arg.size()==1){ 
			setCodFisc((arg.elementAt(0)).toUpperCase());
		    return new Boolean(true);
		}
		
		if (getModello().equals("73010")&&arg.size()==1){
			setCodFisc((arg.elementAt(0)).toUpperCase());
		    return new Boolean(true);
		}
		
		if (getModello().equals("U5010")&&arg.size()==1){
			setCodFisc((arg.elementAt(0)).toUpperCase());
		    return new Boolean(true);
		}
		
		if ((getModello().equals("SCE10")||getModello().equals("SCS10"))&&arg.size()==1){
			setCodFisc((arg.elementAt(0)).toUpperCase());
		    return new Boolean(true);
		}
		
		if (getModello().equals("U6010")&&arg.size()==1){
			setCodFisc((arg.elementAt(0)).toUpperCase());
		    return new Boolean(true);
		}
		
		if (getModello().equals("CNM10")&&arg.size()==1){
			setCodFisc((arg.elementAt(0)).toUpperCase());
		    return new Boolean(true);
		}
		
		if (getModello().equals("U6110")&&arg.size()==1){
			setCodFisc((arg.elementAt(0)).toUpperCase());
		    return new Boolean(true);
		}

		if (getModello().equals("IVA10")&&arg.size()==1){
			setCodFisc((arg.elementAt(0)).toUpperCase());
		    return new Boolean(true);
		}

		if (getModello().equals("IVT10")&&arg.size()==1){
			setCodFisc((arg.elementAt(0)).toUpperCase());
		    return new Boolean(true);
		}
		
		if (getModello().equals("IVC10")&&arg.size()==1){
			setCodFisc((arg.elementAt(0)).toUpperCase());
		    return new Boolean(true);
		}

		if (getModello().equals("T1210")&&arg.size()==1){
			setCodFisc((arg.elementAt(0)).toUpperCase());
		    return new Boolean(true);
		}

		if (getModello().equals("T1310")&&arg.size()==1){
			setCodFisc((arg.elementAt(0)).toUpperCase());
		    return new Boolean(true);
		}
		return new Boolean(true);
	}

}
