/*
 * Pairs an integer chip id with a chip name; equality compares both.
 */
package customer.profile

data class UpiChipModel(
    val chipId: Int,
    val chipName: String
)
