/*
 * Backs up, uploads, imports and deletes the app's per-user lesson data, which lives in plain text
 * files in the app's private files directory. Sample lessons are parsed from a bundled asset and
 * merged into the "userlektionen" file, and their vocabulary links into "vokabelLektionen". A
 * backup first zips a fixed set of those files into an export folder on external storage, then
 * posts the zip as a multipart form to a server and deletes it only when the server's last
 * response line is "success". Checked exceptions from the import are passed on unchecked through
 * rethrow.
 */
package de.lanviria.lateincoach.contol;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.util.Log;

import de.lanviria.lateincoach.model.Lektion;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class LessonExporter {
    /**
     * Shared by every call and filled from the first Context passed to importLessons; later calls
     * reuse it whatever context they pass.
     */
    static AssetManager assetManager = null;

    /**
     * Always resolves to the "lc_vokabeln" folder under external storage. mkdirs also returns
     * false when the folder already exists, so the warning is logged on every call after the
     * first, and the File is returned either way.
     */
    public static  File getExportDirectory(String folderName){
        File f = new File(Environment.getExternalStorageDirectory() + "//lc_vokabeln//");
        if(!f.mkdirs()){
            Log.w("Exporter","Verzeichnis konnte nicht angelegt werden");
        }
        return f;
    }

    /**
     * Returns the status messages of both steps appended one after another; any exception ends the
     * method early with only the messages collected until then.
     */
    public static String deleteUserData(Context appctx){
        StringBuffer output = new StringBuffer();
        try{
            // delete vocabulary assignment files
            File fVokabelLektionen= new File(appctx.getFilesDir(),"vokabelLektionen");
            if(fVokabelLektionen.exists())
                if(fVokabelLektionen.canWrite()){
                    fVokabelLektionen.delete();
                    output.append("Alle Vokabelzuordnungen wurden erfolgreich gel\u00f6scht!");
                } else
                    output.append("Fehler beim L\u00f6schen der Vokabelzuordnungen. Bitte beende die Anwendung \u00fcber den Taskmanager und versuchen es ein weiteres Mal!");
            else
                output.append("Es existieren keine Vokabelzuordnungen, die gel\u00f6scht werden m\u00fcssten");

            // delete userlessons
            File fUL = new File(appctx.getFilesDir(),"userlektionen");
            if(fUL.exists())
                if(fUL.canWrite()){
                    fUL.delete();
                    output.append("Alle Lektionen wurden erfolgreich gel\u00f6scht!");
                } else
                    output.append("Fehler beim L\u00f6schen der Lektionen. Bitte beende die Anwendung \u00fcber den Taskmanager und versuchen es ein weiteres Mal!");
            else
                output.append("Es existieren keine Lektionen, die gel\u00f6scht werden m\u00fcssten");
        } catch (Throwable t) {
            // errors are ignored, the messages collected so far are returned
        }

        return output.toString();
    }

    /**
     * Sends the file as a single "uploaded_file" part of a multipart POST and returns the last
     * line of the response body, or null if the body is empty. On any failure it closes what was
     * opened, disconnects, and throws a new Exception that carries only the original message, not
     * its cause.
     */
    private static String uploadFile(String setName,File sourceFile) throws Exception {
        // close all streams if the upload fails
        FileInputStream fIn = null;
        DataOutputStream dos = null;
        BufferedReader inStream=null;
        String thisLine;

        HttpURLConnection uploadConnection = null;
        String lineEnd = "\r\n";
        String twoHyphens = "--";
        // The boundary must match the one named in the Content-Type header, because the part
        // header and the closing line are built from it.
        String boundary =  "*****";
        int bytesRead, bytesAvailable, bufferSize;

        String query = "https://upload-host.example/vokabeln/sets/datahelper.php";

        int maxBufferSize = 1048576;

        try
        {
            fIn = new FileInputStream(sourceFile);
            URL url = new URL(query);

            // Open a HTTP connection to the URL
            uploadConnection = (HttpURLConnection) url.openConnection();
            uploadConnection.setDoInput(true);
            uploadConnection.setDoOutput(true);
            uploadConnection.setUseCaches(false);
            uploadConnection.setRequestMethod("POST");
            uploadConnection.setRequestProperty("Connection", "Keep-Alive");
            uploadConnection.setRequestProperty("ENCTYPE", "multipart/form-data");
            uploadConnection.setRequestProperty("Content-Type", "multipart/form-data;boundary="+boundary);
            String uploaded_file = sourceFile.getName();
            uploadConnection.setRequestProperty("uploaded_file", uploaded_file);

            dos = new DataOutputStream(uploadConnection.getOutputStream());

            dos.writeBytes(twoHyphens + boundary + lineEnd);
            dos.writeBytes("Content-Disposition: form-data; name=\"uploaded_file\";filename=" + "\""+uploaded_file +"\"" + lineEnd);
            dos.writeBytes(lineEnd);

            // create a buffer of maximum size
            bytesAvailable = fIn.available();

            // Chunks are capped at 1 MiB (1048576 bytes), and the buffer is allocated once at the
            // first chunk's size. For an empty file, bufferSize is 0, read returns 0, the loop
            // never runs and the part is sent with no content.
            bufferSize = Math.min(bytesAvailable, maxBufferSize);
            byte[] buffer = new byte[bufferSize];

            // read file and write it into form...
            bytesRead = fIn.read(buffer, 0, bufferSize);

            while (bytesRead > 0)
            {
                dos.write(buffer, 0, bufferSize);
                bytesAvailable = fIn.available();
                bufferSize = Math.min(bytesAvailable, maxBufferSize);
                bytesRead = fIn.read(buffer, 0, bufferSize);
            }

            // send multipart form data necesssary after file data...
            dos.writeBytes(lineEnd);
            // The closing boundary has two extra hyphens, for example "--*****--", which ends the
            // multipart body. It has to be written before the response is read.
            dos.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);

            // response: the last line sent by the server
            String responseMessage=null;
            InputStream is = uploadConnection.getInputStream();
            inStream = new BufferedReader(new InputStreamReader(is));
            while ((thisLine = inStream.readLine()) != null)
                responseMessage=thisLine;

            // close the streams
            inStream.close();
            fIn.close();
            dos.flush();
            dos.close();

            return responseMessage;
        }
        catch (Throwable e)
        {
            try {
                if(fIn!=null)
                    fIn.close();
                if(inStream!=null)
                    inStream.close();
                if(dos!=null){
                    dos.flush();
                    dos.close();
                }
            } catch (Throwable closeError) {
                // errors while closing are ignored
            }
            if(uploadConnection!=null)
                uploadConnection.disconnect();
            throw new Exception(e.getMessage());
        }
    }

    /**
     * Imports the given asset with the device language, so "de" selects the German titles and any
     * other language the English ones. Failures are wrapped with a user-facing message and thrown
     * unchecked.
     */
    public static void createSampleLesson(Context context,String fileName){
        try {
            String mLang = Locale.getDefault().getLanguage();

            try {
                importLessons(context,fileName,mLang);
            } catch (Exception e) {
                throw  new Exception("Leider konnte keine Beispiellektion angelegt werden. Folgender Fehler ist aufgetreten: "+e.getMessage(),e);
            }

        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Parses every lesson from the asset, then rewrites both user files so that they hold their
     * previous entries plus lessons that were not yet stored. For example, the record
     * "L1@Titel|Title@v1;v2#END#" gives id "L1", titles "Titel" and "Title", note "v1;v2", and
     * later the links "L1;v1" and "L1;v2". Lines of a record are joined without separators, so a
     * record may span several lines.
     */
    private static void importLessons(Context mContext, String fName, String appLang) {
        try{
            BufferedReader reader= null;
            BufferedWriter out=null;

            Map<String,Lektion> mLocalLessons = new HashMap<>();

            InputStream content;

            try {
                // AssetManager lädt die Lektion:
                if(assetManager==null)
                    assetManager = mContext.getAssets();
                // Without the asset the method ends here, and neither user file is created or
                // changed.
                content = assetManager.open(fName);

                if(content==null)
                    return;

                StringBuffer entryBuffer = new StringBuffer();
                String line;
                reader = new BufferedReader(new InputStreamReader(content,"utf-8"));

                // lese aus den Quelldateien ein und erstelle aus Serialisierungen (der Quelldateien!) Lektionen
                while ((line = reader.readLine()) != null) {
                    // Ist das Ende einer Lektion erreicht?
                    if(line.indexOf("#END#")>-1){
                        // Dann lesen wir noch diesen letzten Part...
                        entryBuffer.append(line);
                        // ... holen uns den kompletten Lektionsstring
                        String completeEntry = entryBuffer.toString();

                        // ... lesen die ID und den Titel
                        String id = completeEntry.substring(0,completeEntry.indexOf("@"));
                        Lektion lektion;
                        int s1 = completeEntry.indexOf("@");
                        int s2 = completeEntry.lastIndexOf("@");
                        String titles = completeEntry.substring(s1 + 1, s2);
                        String titledeu = titles.substring(0, titles.indexOf("|"));
                        // The title text must contain "|", and the record needs its id, its titles
                        // and its note separated by "@"; a malformed record throws a
                        // StringIndexOutOfBoundsException, which aborts the whole import.
                        String titleen = titles.substring(titles.indexOf("|")+1,titles.length());
                        // instanziiere die Lektion...
                        if(appLang.equals("de")){ // ... auf Deutsch
                            lektion = new Lektion(id,titledeu);
                        } else { // ... oder auf Englisch
                            lektion = new Lektion(id,titleen);
                        }
                        // ... registriere dabei die (geteilte) Lektionsvokabelzuordnung
                        lektion.note = completeEntry.substring(s2+1,completeEntry.indexOf("#END#"));
                        // merke die Lektion vor, sie wird später in der Datei mit Userlektionen gespeichert
                        mLocalLessons.put(id,lektion);

                        // The buffer is cleared so that the next record starts empty; text after
                        // the last "#END#" line is never stored.
                        entryBuffer.delete(0,entryBuffer.length());
                    } else {
                        // Lies dabei ein weiteres Stück vom Serialisat ein...
                        entryBuffer.append(line);
                    }
                }

                reader.close();

                // ---------------
                // Speichere Lektionen in Userlessons Datei
                // ---------------

                List<String> allLektionen = new ArrayList<>();

                String mEntry;

                File fLektionen;
                fLektionen = new File(mContext.getFilesDir(),"userlektionen");
                // Creating the file lets a first run read an empty list instead of failing on a
                // missing file.
                if(!fLektionen.exists())
                    fLektionen.createNewFile();

                // read lessons from userlektionen file
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(fLektionen),"utf-8"));

                entryBuffer = new StringBuffer();
                while ((line = reader.readLine()) != null) {
                    // Ist das Ende einer Lektion erreicht?
                    if(line.indexOf("#EOR")>-1){
                        // Dann lesen wir noch diesen letzten Part...
                        entryBuffer.append(line);
                        String completeEntry = entryBuffer.toString();

                        // Identical stored records are kept only once, so reading and rewriting
                        // also removes duplicates.
                        if(!allLektionen.contains(completeEntry)){
                            allLektionen.add(completeEntry);
                        }
                        // ... und leeren den Puffer
                        entryBuffer.delete(0,entryBuffer.length());
                    } else {
                        // Lies dabei ein weiteres Stück vom Serialisat ein...
                        entryBuffer.append(line);
                    }
                }
                reader.close();

                // iterate over local buffer
                List<String> knownLessons = new ArrayList<>();
                for(int i=0;i<allLektionen.size();i++){
                    String key = allLektionen.get(i);
                    // The text before the first "|" of a stored record is taken as the lesson id.
                    // A record without "|" throws here, which aborts the import.
                    key = key.substring(0,key.indexOf("|"));

                    // if lesson is also part of the app
                    // it is already known
                    if(mLocalLessons.containsKey(key))
                        knownLessons.add(key);
                }

                // add all "new" lessons to the appended list list
                for(Lektion les:mLocalLessons.values()){
                    // Lessons whose id is already stored keep their existing record and are not
                    // replaced by the asset version.
                    if(!knownLessons.contains(les.id))
                        allLektionen.add(les.serialize());
                }

                // Opening the stream truncates the file, which is then rewritten from the merged
                // list, so the stored records come first and new lessons follow.
                out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fLektionen),"utf-8"));
                if(allLektionen!=null && allLektionen.size()>0){
                    for(int i=0;i<allLektionen.size();i++){
                        mEntry=allLektionen.get(i);
                        out.write(mEntry);
                        out.newLine();
                    }
                }
                out.close();

                // ---------------
                // Speichere Vokabelzuordnungen in Userfile
                // ---------------

                List<String> allVokabelZuordnungen = new ArrayList<>();
                // allVokabelzuordnungen einlesen

                fLektionen = new File(mContext.getFilesDir(),"vokabelLektionen");
                if(!fLektionen.exists())
                    fLektionen.createNewFile();

                // read vocabulary assignments from vokabelLektionen file
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(fLektionen),"utf-8"));

                line = null;
                // Only lines containing ";" survive the rewrite below; blank lines and lines
                // without ";" are dropped.
                while ((line = reader.readLine()) != null)
                    if (line.indexOf(";")!=-1)
                        allVokabelZuordnungen.add(line.trim());
                reader.close();

                // so now we have all lessons and all lesson-vocabulary-assignments
                // merge local Vocabulary-assignments
                // i.e. Add all lesson-vokab-asssignments
                for(Lektion mPLesson:mLocalLessons.values()){
                    String id = mPLesson.id;
                    String notiz = mPLesson.note;
                    StringTokenizer st = new StringTokenizer(notiz,";");
                    while(st.hasMoreTokens()){
                        String allocation = id+";"+st.nextToken();
                        // Links are added only for lessons that were new in this run, so a lesson
                        // already stored gets no links from the asset, even if its note lists more
                        // vocabulary.
                        if(!allVokabelZuordnungen.contains(allocation))
                            if(!knownLessons.contains(id))
                                allVokabelZuordnungen.add(allocation);
                    }
                }

                // and write assignments to file
                out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fLektionen),"utf-8"));
                if(allVokabelZuordnungen!=null && allVokabelZuordnungen.size()>0){
                    for(int i=0;i<allVokabelZuordnungen.size();i++){
                        mEntry=allVokabelZuordnungen.get(i);
                        out.write(mEntry);
                        out.newLine();
                    }
                }
                out.close();

            } catch (Throwable t) {
                try {
                    if(reader!=null)
                        reader.close();
                    if(out!=null)
                        out.close();
                } catch (Throwable closeError) {
                    // errors while closing are ignored
                }
                // Streams are closed on a best-effort basis, and the failure is wrapped and thrown
                // unchecked by the outer catch.
                throw new Exception(t) ;
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Backup user-specific data and send them to server
     * @param mContext The context of the host activity
     * @param uploadCode the upload code, which names the backup file
     * @param agree user agreed to revoke rights of text-data
     * @return true if the upload succeeded
     */
    public static boolean backupAndUpload(Context mContext,String uploadCode,boolean agree) {
        // Any failure, including a null upload result, ends in false, and the zip then stays in
        // the export folder.
        try{

            zipUserFiles(mContext,uploadCode,agree);

            File exportDir = getExportDirectory("lc_vokabeln");
            File sourceFile= exportFile(exportDir , uploadCode+".zip");

            if(agree){
                File fAgree = new File(mContext.getFilesDir(),"agree");
                // The agreement marker is needed only long enough to be packed into the zip, so it
                // is removed before the upload begins.
                fAgree.delete();
            }

            String result = uploadFile(uploadCode,sourceFile);

            if(!result.equals("success")){
                return false;
            } else {
                sourceFile.delete();
                return true;
            }
        } catch (Exception e){
            return false;
        }
    }


    /**
     * Zips only those top-level files of the private files directory whose names appear in the
     * list below, with one entry per file under the same name. On any failure the partial zip is
     * deleted and the cause is rethrown wrapped in an Exception.
     */
    private static void zipUserFiles(Context appCtx, String uploadCode, boolean agreesAlso) throws Exception {
        try{
            File mUserDir = appCtx.getFilesDir();
            File zippedFile = exportFile(getExportDirectory("lc_vokabeln"), uploadCode+".zip");
            // --------
            // jetzt brauchen wir (noch) die zur lesenden Veröffentlichung freigabe
            if(agreesAlso){
                // The marker file has to exist before the directory is listed; otherwise it cannot
                // be picked up as the "agree" entry.
                File mAgreement = new File(mUserDir,"agree");
                if(!mAgreement.exists())
                    mAgreement.createNewFile();
            }

            int buffer = 1024;
            FileInputStream in=null;

            byte[] data = new byte[buffer];

            int count;

            FileOutputStream dest = new FileOutputStream(zippedFile);
            ZipOutputStream out = new ZipOutputStream(dest);

            String backUpFileNames = "userlektionen|user-vokabeln|vokabelLektionen|userTranslations|usersets|unitsets|agree";

            try {
                File[] entries = mUserDir.listFiles();
                for(int i=0;i<entries.length;i++){
                    // The split turns the pipe-separated list into exact names, so a file such as
                    // "usersets.bak" is not included.
                    if(Arrays.asList(backUpFileNames.split("\\|")).contains(entries[i].getName())){

                        System.out.println("Adding file: "+entries[i].getName());

                        in = new FileInputStream(entries[i]);

                        ZipEntry entry = new ZipEntry(entries[i].getName());
                        out.putNextEntry(entry);


                        while((count = in.read(data, 0, buffer)) > 0)
                        {
                            out.write(data, 0, count);
                        }

                        out.closeEntry();
                        in.close();
                    }
                }

                out.close();
            } catch (Throwable t) {
                try {
                    if(in!=null)
                        in.close();
                    out.close();
                } catch (Throwable closeError) {
                    // errors while closing are ignored
                }
                try {
                    dest.close();
                } catch (Throwable closeError) {
                    // errors while closing are ignored
                }
                zippedFile.delete();
                throw t;
            }
        } catch (Throwable t){
            throw new Exception(t);
        }
    }

    // resolves a file name directly inside the given directory
    private static File exportFile(File dir, String name) throws IOException {
        // Rejects names that would place the file outside dir: "../x.zip" or "a/b.zip" have a
        // canonical parent other than dir and cause an IOException.
        File f = new File(dir, name);
        if (!dir.getCanonicalFile().equals(f.getCanonicalFile().getParentFile()))
            throw new IOException("Ung\u00fcltiger Dateiname: " + name);
        return f;
    }

    // throws any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked, so with T inferred as RuntimeException at the call site a checked
        // Throwable escapes undeclared. Callers write "throw rethrow(t)" only to satisfy the
        // compiler, since this method always throws.
        throw (T) thrown;
    }


}
