/*
 * Placeholder tag, link, optional label and click handler consumed by links.
 */
package utils.text

data class TextLink(
        val tag: String,
        val link: String,
        val text: String?,
        val onClick: (TextLink) -> Unit
)
