package com.miraLor.memeStudioX.helpers

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast
import com.miraLor.memeStudioX.FileExtensionConstants
import com.miraLor.memeStudioX.LocalFileNamesConstants
import com.miraLor.memeStudioX.R
import com.miraLor.memeStudioX.SaveToLocalStorageHelperConstants
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Calendar

class SaveLocalDataHelper {
    /**
     *Copies the temporary local video to the desired path
     *
     *@param[path] path to copy the file to
     *@param[inputStream] with the data to copy
     **/
    fun copyLocalVideoToExternalStore(path: String, inputStream: InputStream) {
        val destinationFile = File(path)
        // An empty leftover file is replaced. A non-empty one is kept, and the method returns
        // without reading inputStream.
        if (destinationFile.exists()) {
            if (destinationFile.length() == 0L) {
                destinationFile.delete()
            } else {
                return
            }
        }

        val folder = destinationFile.parentFile
        folder.mkdirs()
        destinationFile.createNewFile()
        val array = byteArrayOf(1, 1, 0, 0)
        // Write it somewhere
        if (destinationFile.exists()) {
            val fos = FileOutputStream(destinationFile)
            fos.write(array)
            fos.close()
            // A fresh FileOutputStream truncates the file, so the copy replaces the four bytes
            // written just above.
            copyInputStreamToFile(inputStream, File(path))
        }
    }

    /**
     *Copies an inputStream to a specific file that can reside anywhere on the device
     *
     *@param[inputStream] containing the information of a local video
     *@param[file] to write the information to
     **/
    private fun copyInputStreamToFile(inputStream: InputStream, file: File) {
        var out: FileOutputStream? = null
        try {
            out = FileOutputStream(file)
            val buf = ByteArray(SaveToLocalStorageHelperConstants.byteArraySize)
            var len: Int
            // read returns -1 at end of stream, and the loop also stops on a zero-length read.
            while (inputStream.read(buf).also { len = it } > 0) {
                out.write(buf, 0, len)
            }

        } catch (e: Exception) {
            // Errors are only printed, never rethrown, so the caller gets no signal that the copy
            // stopped partway. The partial file is deleted, so the next call copies it again.
            e.printStackTrace()
            file.delete()
        } finally {
            try {
                out?.close()
                inputStream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     *Saves video locally.
     *
     *@param[sourceuri] path of the video file to save
     *@param[context] reference to be used for navigating around locally and showing the error if necessary
     **/
    fun savefile(sourceuri: Uri, context: Context) {
        val values = ContentValues(3)
        values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")


        // insert may return null. The file!! below then throws, and the general catch turns that
        // into the toast.
        val file = context.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
        try {
            // The URI path is opened as a plain file. A path that does not exist makes
            // FileInputStream throw FileNotFoundException, which shows the toast.
            val sourceFilename = sourceuri.path
            val file1 = File(sourceFilename)
            val memefolder = File(Environment.getExternalStorageDirectory().getAbsolutePath(), LocalFileNamesConstants.VIDEO_DIRECTORY)
            if(!memefolder.exists()) {
                memefolder.mkdirs()
            }
            // Let's create folder
            val filePath = Environment.getExternalStorageDirectory().absolutePath + File.separator + LocalFileNamesConstants.VIDEO_DIRECTORY
            val folder = File(filePath)
            // The name is the current time in milliseconds plus the video extension, for example
            // 1234567890123 followed by that extension.
            val file2video = File(folder, Calendar.getInstance().timeInMillis.toString() + FileExtensionConstants.video)
            val bis = FileInputStream(file1)
            val os = try { context.getContentResolver().openOutputStream(file!!) } catch (e: Exception) { bis.close(); throw e }
            try {
                if (!file2video.exists()) {
                    file2video.mkdirs()
                }

                // The bytes go to the MediaStore entry through os, not to file2video.
                val buf = ByteArray(SaveToLocalStorageHelperConstants.byteArraySize)
                var len: Int
                while (bis.read(buf).also { len = it } > 0) {
                    os?.write(buf, 0, len)
                }
            } finally {
                try {
                    os?.close()
                    bis.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            os?.flush()
            os?.close()
            // The broadcast carries the MediaStore URI returned by insert, not a file path.
            context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, file))
            Toast.makeText(context, context.getString(R.string.saved), Toast.LENGTH_LONG).show()
        } catch (e: FileNotFoundException) {
            Toast.makeText(context, context.getString(R.string.unable_to_get_data), Toast.LENGTH_LONG).show()
        } catch (e: Exception) {
            Toast.makeText(context, context.getString(R.string.unable_to_get_data), Toast.LENGTH_LONG).show()
        }
    }
}
