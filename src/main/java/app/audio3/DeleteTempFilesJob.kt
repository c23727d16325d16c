/*
 * Expands each file name into three paths: the file with its optional suffix, a hidden .download
 * partner and a .tmp copy under .TMP.
 */
package app.audio3

import java.io.File

suspend fun SequenceScope<String>.deleteTempFiles(filePattern: Triple<String, List<String>, String?>) {
    val (songDirectory, fileName, extension) = filePattern
    fileName.forEach {
        yield("$songDirectory${File.separator}$it${extension ?: ""}")
        yield("$songDirectory${File.separator}.$it.download")
        yield("$songDirectory${File.separator}.TMP${File.separator}$it.tmp")
    }
}
