package cz.calbetix.test.model.json

data class QuestionJson(
    val id: String,
    val text: String,
    val image: String? = null,
    val options: List<OptionJson>,
) {
    // Answer state is not read from JSON, and copy() starts it afresh.
    /** Index of the chosen option */
    @Transient var answer: Int? = null
    /** Left without an answer */
    @Transient var skipped = false
}
