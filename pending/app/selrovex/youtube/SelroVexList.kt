package app.selrovex.youtube

class SelroVexList {
    val selroVex: Sequence<Any> = sequence {
        yield(LocalSelroVexInfo())
        // The local entry is always yielded first; a null list ends the sequence with just that
        // entry.
        yieldAll(getSongList() ?: return@sequence)
    }
}
