package unnamed

data class LoginTheme(
    var isSnackBarDark: Boolean = false,
    val isFtvApp: Boolean = true,
)
