package de.lanviria.lateincoach.contol;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Merges files from a public import location into the app-private files of the same name. Records
 * already stored win over imported ones.
 */
public class VocabularyImporter {
	
	public static File getDownloadDirectory(){
		return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
	}
	
	private static File getImportDirectory(String dirName){
		
		  String sdcard_root = Environment.getExternalStorageDirectory() + "//"+ dirName +"//";
		  File importDir = new File(sdcard_root);
		  
		  if(importDir.exists() && importDir.canRead() ){
		
			  Log.w("Importer", "Verzeichnis konnte nicht gefunden werden");
		  }
		  return importDir;
	}
		
		
	/**
	 * user-vokabeln is rewritten before the later files check their records against VokabelStore.
	 */
	public static String importAllData(Context context){
		StringBuffer resultInfo = new StringBuffer();
				
		resultInfo.append(importFile(context,"userlektionen", 0, true));
		resultInfo.append(importFile(context,"user-vokabeln", 0, true));
		resultInfo.append(importFile(context,"vokabelLektionen", 0, true));
		resultInfo.append(importFile(context,"userTranslations",0, true)).append("\n\n");
		resultInfo.append(importFile(context,"usersets",0,true)).append("\n\n");
		// Its text is not added to the summary. On success it is empty anyway, since unitsets gets
		// no count line.
		importFile(context,"unitsets",0,true);
		
		String langCode = Locale.getDefault().getLanguage();
		// Only a "de" locale gets the German notice. Every other language gets the English one.
		if(langCode != null && langCode.equals("de")){
			resultInfo.append("BEIM IMPORT HABEN BESTEHENDE DATEN IMMER HÖHERE PRIORITÄT UND WERDEN NICHT ÜBERSCHRIEBEN!\n"
					+ "Sollten daher Vokabeln aus der Quelle nicht importiert worden sein, liegt das daran, dass die betreffende Vokabel oder Lektion bereits existiert!\n");
			
		}else{
			resultInfo.append("DURING IMPORT PROCESS EXISTING USER DATA ALWAYS HAVE HIGHER PRIORITY!\n"
				+ "So, data only will be imported, if they are really new! That means e.g. a latin word and its meaning will not be overwritten!\n");
		}
		
		return resultInfo.toString();
	}
	
	/**
	 * importMedium 0 is the lc_vokabeln folder, 1 is Bluetooth and 2 is Downloads. Any other value
	 * leaves importDir null, so the check further down throws and the catch reports it as an
	 * error.
	 */
	private static String importFile(Context context, String fileName,  int importMedium,  boolean defaultDirectoryOnly){
		 StringBuffer resultInfo = new StringBuffer();
	
		 BufferedReader reader = null;
		 BufferedWriter writer = null;
		 File importDir = null;
		
		 try{
			
			
			 if(importMedium == 0) {
				importDir = VocabularyImporter.getImportDirectory("lc_vokabeln");
			 }else if(importMedium == 1) {
				importDir = VocabularyImporter.getImportDirectory("Bluetooth");
			 }else if(importMedium == 2){
				 importDir = VocabularyImporter.getDownloadDirectory();
			 }
			 
	
			// read the block within the data file
			ArrayList<String> block = new ArrayList<String>();
			StringBuffer sb = new StringBuffer();
			String line = null;
			
			// get a handle to private user Data
			File fileUserData = new File(context.getFilesDir(), fileName);
			// counters
			int filledCnt = 0;
			// Existing private records are read first, so they sit at the front of block and win
			// the first-seen duplicate checks below.
			if(fileUserData.exists()){
				
				reader = new BufferedReader(
							new InputStreamReader(new FileInputStream(fileUserData), "UTF-8"));
							
						while ((line = reader.readLine()) != null) {
							// vokabelLektionen holds one record per line.
							if(fileName.endsWith("vokabelLektionen")){
								block.add(line);
								++filledCnt;
							}else{
								// Other files may spread a record over several lines. The lines
								// are joined without separators until one contains "#EOR" or
								// "#END#". Lines after the last terminator are not added.
								if(line.indexOf("#EOR") > -1 || line.indexOf("#END#") > -1){
									sb.append(line);
									String record = sb.toString();
		
									block.add(record);
									++filledCnt;
									sb.delete(0, sb.length());
								}else{
									sb.append(line);
								}
							}
						}
						reader.close();
						reader = null;
			}	
			
					File importFile = null;
					
					// All three directory errors return before the private file is reopened for
					// writing, so stored data stays untouched.
					if(!importDir.exists() || !importDir.canRead()) {
						if(importMedium == 1){
							resultInfo.append("FEHLER: Es gibt keinen Bluetooth Ordner oder er kann nicht gelesen werden!");
							return resultInfo.toString();
						}else if(importMedium == 0){
							resultInfo.append("FEHLER: Das Importverzeichnis 'lc_vokabeln' im öffentlichen Speicherbereich des Geräts kann nicht gelesen werden oder existiert nicht!");
							return resultInfo.toString();
						}else if(importMedium == 2){
							resultInfo.append("FEHLER: Das Importverzeichnis 'Download' im öffentlichen Speicherbereich des Geräts kann nicht gelesen werden oder existiert nicht!");
						}
						return resultInfo.toString();
					}else{
						// fetch the data of the file from any directory
						if(importMedium == 2){							
							// Downloads and default imports use the bare file name. Otherwise
							// ".txt" is appended.
							importFile = new File(importDir, fileName);	
						}else{
							if(defaultDirectoryOnly){
								importFile = new File(importDir, fileName);
							}else{
								importFile = new File(importDir, fileName + ".txt");
							}
						}
					}
									
					// If the import file is missing or unreadable, only the existing records are
					// written back, still deduplicated.
					if(importFile != null && importFile.canRead()) {
						
						reader = new BufferedReader(
								new InputStreamReader(new FileInputStream(importFile), "UTF-8"));
					
							sb = new StringBuffer();

						while ((line = reader.readLine()) != null) {
							
							if(fileName.endsWith("vokabelLektionen")){
								block.add(line);
							}else{
								if(line.indexOf("#EOR") > -1 || line.indexOf("#END#") > -1){
									sb.append(line);
									String record = sb.toString();
								
									// For example, "12|Lektion 3#EOR" becomes "12|*Lektion 3#EOR".
									// A record without "|" gets the "*" in front of its whole
									// text.
									if(defaultDirectoryOnly && fileName.endsWith("userlektionen")){
										String lektionNameValue = record.substring(0, record.indexOf("|")+1);
										String lektionValue = record.substring(record.indexOf("|") + 1, record.length());
										
										if(!lektionValue.startsWith("*")){
											record = lektionNameValue + "*" + lektionValue;
										}
									}
									
									block.add(record);
									sb.delete(0, sb.length());
								}else{
									sb.append(line);
								}
							}
						}
							reader.close();
							reader = null;
					} // importfile
					// from here changes to real data store
					// duplicates are skipped, existing records come first
					
					ArrayList<String> lektionIds = new ArrayList<String>();
					ArrayList<String> derivationenIds = new ArrayList<String>();
					ArrayList<String> userVokabelIds = new ArrayList<String>();
					ArrayList<String> lemmaVokabelnIds = new ArrayList<String>();
					
					// Opening the stream empties the private file. From here its old content
					// exists only in block until written back.
					writer = new BufferedWriter(
							new OutputStreamWriter(new FileOutputStream(fileUserData), "UTF-8"));

					int cntLektion = 0;
					int cntVokabel = 0;
					int cntLinkedVokabel = 0;
					int cntUeberSetzung = 0;
				

					if(block.size() > 0){
						 for (int j=0; j<block.size();j++){
							 String record = block.get(j);
							 
							 if(fileName.endsWith("userlektionen") || fileName.endsWith("userTranslations")){
								 // The key is the text before the first "|". A record without "|"
								 // makes substring throw, and the catch turns that into an error
								 // message.
								 String lektionId = record.substring(0, record.indexOf("|"));
								 boolean proceed = true;

								 if(fileName.endsWith("userTranslations")){
						        		// A translation is kept only if VokabelStore knows its
						        		// word id.
						        		if(VokabelStore.existsVokabel(context, lektionId)){
						        			proceed = true;
						        		}else{
						        			proceed = false;
						        		}
						        		// VokabelStore appends a changed translation, so within the
						        		// stored and within the imported records the last one per
						        		// word id is the newest.
						        		int end = j < filledCnt ? filledCnt : block.size();
						        		for (int k = j + 1; k < end; k++) if (block.get(k).startsWith(lektionId + "|")) proceed = false;
								 }
								 if(!lektionIds.contains(lektionId) && proceed){
									lektionIds.add(lektionId);
									writer.write(record);
									writer.newLine();
									if(fileName.endsWith("userlektionen")){
										++cntLektion;
									}else if(fileName.endsWith("userTranslations")){
										++cntUeberSetzung;
									}
								 }

							 }else if(fileName.endsWith("vokabelLektionen")){
								 // The whole line is the duplicate key. The word id is the text
								 // after the first ";".
								 if(!derivationenIds.contains(record)){
									 derivationenIds.add(record);
									 String vokabelId = record.substring(record.indexOf(";") + 1, record.length());
									
									 if(VokabelStore.existsVokabel(context, vokabelId)){
										writer.write(record);
										writer.newLine();
										++cntLinkedVokabel;
									 }else{
										if(VokabelStore.loadUserVokabel(context, vokabelId, false) != null){
											writer.write(record);
											writer.newLine();
											++cntLinkedVokabel;
										}
									}
								 }
							 }else{
								
								 if(fileName.endsWith("user-vokabeln")){
															 
									// vokabel id
							        int endIndex = record.indexOf("|");
							        String vokabelId = record.substring(0,endIndex);
							        String vokabelStart = record.substring(endIndex + 1, record.length());
							        
							        // A word is skipped if either its id or the rest of its record
							        // was seen before.
							        if(!userVokabelIds.contains(vokabelId) && !lemmaVokabelnIds.contains(vokabelStart)){
										userVokabelIds.add(vokabelId);
										lemmaVokabelnIds.add(vokabelStart);
										writer.write(record);
										writer.newLine();
										++cntVokabel;
									}
								}else if(fileName.endsWith("usersets") ){
									
									// usersets and unitsets use the whole record as duplicate key
									// and share userVokabelIds.
									if(!userVokabelIds.contains(record)){
										userVokabelIds.add(record);
										writer.write(record);
										writer.newLine();
										++cntVokabel;
									}
								
								}else if(fileName.endsWith("unitsets")){
									if(!userVokabelIds.contains(record)){
										userVokabelIds.add(record);
										writer.write(record);
										writer.newLine();
									}
								}
							}
						}
						 lektionIds.clear();
						 derivationenIds.clear();
						 userVokabelIds.clear();
						 lemmaVokabelnIds.clear();
					}
					 
					 // The writer is closed before any import file is deleted.
					 writer.close();
					 writer = null;
					 
					 
					 
					 String lang = Locale.getDefault().getLanguage();
					 
					 
					 if(fileName.endsWith("userlektionen")){
							// Existing records are written back too, so subtracting them leaves
							// the new ones. For example, 10 existing and 13 written gives 3.
							int differenz  = cntLektion - filledCnt;
							
						 // delete the import file
							if(importFile != null && importFile.canWrite()){
								// The import file is removed only after the rewrite completed and
								// only if it is writable, so a failed run leaves it in place.
								importFile.delete();
							}
							 if(lang != null && lang.equals("de")){
								 resultInfo.append(differenz + " Lektionen erfolgreich importiert.\n");
							 }else{
								 resultInfo.append(differenz + " Units successfully imported.\n");
							 }
					 }else if(fileName.endsWith("user-vokabeln")){
						int differenz  = cntVokabel - filledCnt;
							 if(importFile != null && importFile.canWrite()){
								importFile.delete();
							 }
							 if(lang != null && lang.equals("de")){
								 resultInfo.append(differenz + " eigene Vokabeln erfolgreich importiert.\n");
							 }else{
								 resultInfo.append(differenz + " 'own words' sucessfully imported.\n");
							 }
					 }else if(fileName.endsWith("vokabelLektionen")){
						int differenz  = cntLinkedVokabel - filledCnt;
						
						 if(importFile != null && importFile.canWrite()){
							importFile.delete();
						 }
						 if(lang != null && lang.equals("de")){
							 resultInfo.append(differenz + " Vokabelzuordnungen erfolgreich importiert.\n");
						 }else{
							 resultInfo.append(differenz + " words within units imported.\n");
						 }
					 }else if(fileName.endsWith("userTranslations")){
						 int differenz  = cntUeberSetzung - filledCnt;
						 
						 if(importFile != null && importFile.canWrite()){
							importFile.delete();
						 }
						 if(lang != null && lang.equals("de")){
							 resultInfo.append(differenz + " eigene Übersetzungen erfolgreich importiert.\n");
						 }else{
							 resultInfo.append(differenz + " custom word meanings imported.\n");
						 }
					 }else{
						 // final delete
						 if(importFile != null && importFile.canWrite()){
							importFile.delete();
						 }
					 }
					 
	
		 }catch (Throwable t)		 {
			 // Each stream is closed in its own try, so a failure closing the reader still lets
			 // the writer be closed.
			 try{
				 if(reader != null){
					 reader.close();
					 reader = null;
				 }
			 }catch(Throwable tInner){}
			 try{
				 if(writer != null){
					 writer.close();
					 writer = null;
				 }
			 }catch(Throwable tInner){}
			
			resultInfo.append("FEHLER: " + " beim Import der Datei: " + fileName
					+ "/ Fehler:" + t.getMessage()
					);
		 }
		 
		 
		return resultInfo.toString();
	}
	
}
