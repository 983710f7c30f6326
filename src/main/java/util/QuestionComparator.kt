package util

import cz.calbetix.test.model.json.QuestionJson

/**
 * Orders questions by id, comparing runs of digits by their number, so "b2" comes before "b10".
 */
class QuestionComparator : Comparator<QuestionJson> {

    override fun compare(first: QuestionJson, second: QuestionJson): Int {
        val a = chunks(first.id)
        val b = chunks(second.id)
        for (i in 0 until minOf(a.size, b.size)) {
            val result = compareChunks(a[i], b[i])
            if (result != 0) return result
        }
        // An id that is a prefix of the other comes first.
        return a.size - b.size
    }

    private fun chunks(id: String): List<String> = CHUNK.findAll(id).map { it.value }.toList()

    private fun compareChunks(a: String, b: String): Int {
        if (a[0] in '0'..'9' && b[0] in '0'..'9') {
            // Without leading zeros, a longer run is a larger number; equal lengths compare as text.
            val x = a.trimStart('0')
            val y = b.trimStart('0')
            if (x.length != y.length) return x.length - y.length
            return x.compareTo(y)
        }
        return a.compareTo(b)
    }

    companion object {
        // Runs of ASCII digits or of anything else
        private val CHUNK = Regex("[0-9]+|[^0-9]+")
    }
}
