/*
 * Gives SecuredString a + operator and String a secure() conversion, both delegating to
 * SecuredString.
 */
import com.torbelia.secured.SecuredString

operator fun SecuredString.plus(other: SecuredString): SecuredString = SecuredString.plus(this, other)

fun String.secure(): SecuredString = SecuredString.from(this)
