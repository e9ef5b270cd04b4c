/*
 * Shows the signed-in user's account details and lets them edit birth date, zip code, gender and,
 * for one client app, a username. onCreateView inflates the layout under a dedicated theme.
 * onViewCreated then binds every view, wires the links, inputs and validators, and starts
 * collecting two flows from MyAccountViewModel before asking it to load the user. Loaded user data
 * fills the fields. The validate button sends a UserModification through modifyUser, and the
 * resulting modify state drives the button's progress and field errors. Disconnect records a
 * tracking event first, then signs out, and only then binds the close navigation.
 */
package unnamed

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.InputType
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.util.Consumer
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import fr.telrobex.login.app.design.molecule.input.DateLoginInput
import fr.telrobex.login.app.design.molecule.input.GenderRadioGroupInput
import fr.telrobex.login.app.design.molecule.input.LoginTextInput
import fr.telrobex.login.app.design.molecule.loader.FtvLoaderLightView
import fr.telrobex.login.app.design.molecule.snackbar.SnackBarComponent
import fr.telrobex.login.app.design.molecule.snackbar.SnackBarStyle
import fr.telrobex.login.app.view.URLSpanNoUnderline
import fr.telrobex.login.app.view.components.HeaderComponent
import fr.telrobex.login.app.view.components.OkButton
import fr.telrobex.login.core.data.model.api.UserModification
import kotlinx.coroutines.launch

class MyAccountFragment : Fragment() {
  /**
   * Every lateinit view below is assigned only in onViewCreated, so any handler or state callback
   * that runs earlier throws UninitializedPropertyAccessException.
   */
  private lateinit var snackBar: SnackBarComponent
  private lateinit var helpLink: TextView
  private lateinit var myPersonalDataLink: TextView
  private lateinit var mySubscriptionLink: TextView
  private lateinit var closeImageView: ImageView
  private lateinit var birthdateInput: DateLoginInput
  private lateinit var zipcodeInput: LoginTextInput
  private lateinit var usernameValue: LoginTextInput
  private lateinit var usernameIndicator: TextView
  private lateinit var disconnect: TextView
  private lateinit var loader: FtvLoaderLightView
  private lateinit var email: TextView
  private lateinit var headerComponent: HeaderComponent
  private lateinit var genderRadioGroup: GenderRadioGroupInput
  private lateinit var appLogo: ImageView
  private lateinit var validateButton: OkButton

  /**
   * The viewModels delegate creates this lazily on first access, scoped to this fragment, and its
   * factory gets the fragment's own context rather than the application context.
   */
  private val myAccountViewModel: MyAccountViewModel by viewModels {
    createMyAccountFactory()
  }

  /**
   * Both this and signOutViewModel request LoginEventViewModel from the same fragment store with
   * the default key, so they resolve to one instance, built by whichever factory runs first.
   */
  private val profileViewModel: LoginEventViewModel by viewModels {
    createProfileFactory()
  }

  private val signOutViewModel: LoginEventViewModel by viewModels {
    createSignOutViewModelFactory()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // Cloning the inflater with a themed wrapper makes the layout resolve its attributes against
    // MyAccountTheme; attachToRoot is false because the fragment manager attaches the returned
    // view.
    val contextThemeWrapper = ContextThemeWrapper(activity, R.style.MyAccountTheme)
    val localInflater = inflater.cloneInContext(contextThemeWrapper)
    return localInflater.inflate(R.layout.fragment_my_account, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    snackBar = view.findViewById(R.id.snack_bar)
    helpLink = view.findViewById(R.id.help_link)
    myPersonalDataLink = view.findViewById(R.id.my_personal_data_link)
    mySubscriptionLink = view.findViewById(R.id.my_subscription_link)
    closeImageView = view.findViewById(R.id.close_image_view)
    birthdateInput = view.findViewById(R.id.birthdate_input)
    zipcodeInput = view.findViewById(R.id.zipcode_input)
    usernameValue = view.findViewById(R.id.username_value)
    usernameIndicator = view.findViewById(R.id.username_indicator)
    disconnect = view.findViewById(R.id.disconnect)
    loader = view.findViewById(R.id.loader)
    email = view.findViewById(R.id.email)
    genderRadioGroup = view.findViewById(R.id.gender_radio_group)
    validateButton = view.findViewById(R.id.validate_button)
    appLogo = view.findViewById(R.id.app_logo)
    headerComponent = view.findViewById(R.id.header_component)
    setupFragment(this)
    snackBar.setTheme(LoginTracking.getDesign().getTheme())

    val navigator = NavigatorProvider.getNavigator()
    val helpUrl = LoginTracking.getConfig().getUrls().getHelpUrl()
    val personalDataUrl = LoginTracking.getConfig().getUrls().getPersonalDataUrl()
    val subscriptionUrl = LoginTracking.getConfig().getUrls().getSubscriptionUrl()
    // The touch listener is added before the link text and returns false, so LinkMovementMethod
    // still gets the tap and opens the link.
    setupHelpTouch()
    setLinkText(helpLink, helpUrl, getString(R.string.help_link_label))
    setLinkText(myPersonalDataLink, personalDataUrl, getString(R.string.my_personal_data_link_label))
    setLinkText(mySubscriptionLink, subscriptionUrl, getString(R.string.my_subscription_link_label))
    closeImageView.setOnClickListener {
      onCloseClicked(navigator)
    }
    // Force numeric keyboard for birth date fields
    birthdateInput.editText?.inputType = InputType.TYPE_CLASS_NUMBER
    birthdateInput.setupInput()
    zipcodeInput.editText?.inputType = InputType.TYPE_CLASS_NUMBER
    setToolbarVisible(requiresToolbar(this))
    // Username views stay visible only for FRANCE_INFO (an identity comparison); onValidateClicked
    // applies the same check, so other apps send a null username.
    if (LoginTracking.getConfig().getClientApp() !== ClientApp.FRANCE_INFO) {
      usernameIndicator.visibility = View.GONE
      usernameValue.visibility = View.GONE
    }
    myAccountViewModel.setMyAccountPage(true)
    setupInputs()
    disconnect.setOnClickListener {
      onDisconnectClicked(navigator)
    }

    // Each flow gets its own coroutine because collect suspends indefinitely, and
    // flowWithLifecycle pauses collection while the view lifecycle is below STARTED.
    viewLifecycleOwner.lifecycleScope.launch {
      myAccountViewModel.getUserState()
        .flowWithLifecycle(viewLifecycleOwner.lifecycle).collect {
          handleViewState(it)
        }
    }
    viewLifecycleOwner.lifecycleScope.launch {
      myAccountViewModel.getModifyState()
        .flowWithLifecycle(viewLifecycleOwner.lifecycle).collect {
          handleModifyState(it)
        }
    }

    // Loading is requested only after both collectors are launched, with the client app's value as
    // the argument.
    myAccountViewModel.loadUser(LoginTracking.getConfig().getClientApp().value)


  }

  /**
   * For url "u" and label "Help" the parsed markup is <a href=u>Help</a>; LinkMovementMethod makes
   * the span clickable, and URLSpanNoUnderline is applied with the view model.
   */
  private fun setLinkText(textView: TextView, url: String, label: String) {
    textView.text =
      textView.parseHtml("<a href=${url}>${label}</a>")
    textView.movementMethod = LinkMovementMethod.getInstance()
    val spanHandler = URLSpanNoUnderline(url, myAccountViewModel)
    spanHandler.apply(textView)
  }

  private fun showWarningSnackBar() {
    snackBar.showWithResId(
      SnackBarStyle.Level.WARNING,
      R.string.snack_bar_warning_message
    )
  }

  /**
   * Adapts onValidateClicked to the Consumer type that OkButton.setPrimaryAction expects.
   */
  private fun createValidateClickListener(): Consumer<View> {
    return Consumer<View> { view ->
      onValidateClicked(
        view
      )
    }
  }

  /**
   * Reads the current value of every field at click time; the outcome comes back asynchronously
   * through getModifyState into handleModifyState, not from this call.
   */
  private fun onValidateClicked(view: View) {
    val emailText = email.text.toString()
    val yearText = birthdateInput.getYears()
    val monthText = birthdateInput.getMonth()
    val dayText = birthdateInput.getDay()
    val gender = genderRadioGroup.getChosenValue()
    val zipCodeText = zipcodeInput.getText()
    var username: String? = null
    // For any other client app the username remains null in the UserModification, even if the
    // hidden field holds text.
    if (LoginTracking.getConfig().getClientApp() === ClientApp.FRANCE_INFO) {
      username = usernameValue.getText()
    }
    val user =
      UserModification(emailText, yearText, monthText, dayText, gender, zipCodeText, username)

    myAccountViewModel.modifyUser(user, LoginTracking.getConfig().getClientApp().value)
  }

  /**
   * The username validator sits in the list for every client app, including those where its field
   * is GONE.
   */
  private fun setupInputs() {
    val birthdateValidator = birthdateInput.errorAbsentValidator
    val zipcodeValidator = zipcodeInput.errorAbsentValidator
    val genderValidator = genderRadioGroup.selectionValidator
    validateButton.setPrimaryAction(
      createValidateClickListener(),
      validators = listOf(
        birthdateValidator, zipcodeValidator, genderValidator,
        usernameValue.errorAbsentValidator
      )
    )
    // Each input, and the gender group, calls onCheckListener on change, so validation re-runs
    // after every edit.
    birthdateInput.initTextInput(DateFieldStyle(), ::onCheckListener)
    zipcodeInput.initTextInput(ErrorMessageConfig(), ::onCheckListener)
    usernameValue.initTextInput(UsernameErrorMessageConfig(), ::onCheckListener)
    genderRadioGroup.setOnCheckedChangeListener(::onCheckListener)
  }

  /**
   * Uses the same four validators as the primary action, so the button's enabled state and its
   * click check agree.
   */
  private fun onCheckListener() {
    validateButton!!.validateWithDelay(
      birthdateInput.errorAbsentValidator,
      zipcodeInput.errorAbsentValidator,
      genderRadioGroup.selectionValidator,
      usernameValue.errorAbsentValidator
    )
  }

  /**
   * A null state returns without touching any view, which leaves the loader in whatever state it
   * was in.
   */
  private fun handleViewState(state: MyAccountState?) {
    when (state) {
      MyAccountState.Loading -> {
        loader.show()
      }

      MyAccountState.TokenExpired -> {
        showWarningSnackBar()
        loader.hide()
        // After the warning is shown and the loader hidden, this posts a redirect event to
        // profileViewModel instead of navigating directly.
        profileViewModel.updateNextEvent(
          EventEntity(
            state = EventState.TOKEN_EXPIRED_REDIRECT_NOW
          )
        )
      }

      is MyAccountState.Loaded -> {
        email.text = state.data.email
        usernameValue.setInputText(state.data.username)
        birthdateInput.setBirthDate(state.data.year, state.data.month, state.data.day)
        zipcodeInput.setInputText(state.data.zipcode)

        genderRadioGroup.setGender(state.data.gender)

        // The loader is hidden and the view tracked only after every field has been filled; this
        // branch is the only one that tracks the page view.
        loader.hide()
        myAccountViewModel.trackMyAccountView()
      }

      null -> return
    }
  }

  /**
   * Every non-null branch first stops the button's progress, except Loading, which starts it.
   */
  private fun handleModifyState(modify: MyAccountModifyEvent?) {
    when (modify) {
      MyAccountModifyEvent.Loading -> {
        validateButton!!.showProgress()
      }

      MyAccountModifyEvent.Success -> {
        validateButton.hideProgress()
        // Success and both field errors hide the button with 0 after stopping progress; the
        // generic Error branch leaves it visible so the user can retry.
        validateButton.hide(0)
      }

      MyAccountModifyEvent.ErrorZipcode -> {
        validateButton.hideProgress()
        // Marks only the zip code field with ERROR_WEB, leaving the other fields' state unchanged.
        zipcodeInput.applyError(FieldValidationResult.ERROR_WEB)
        validateButton.hide(0)
      }

      MyAccountModifyEvent.ErrorUsername -> {
        validateButton!!.hideProgress()
        usernameValue!!.applyError(FieldValidationResult.ERROR_WEB)
        validateButton!!.hide(0)
      }

      // A generic failure marks no field; the progress stops and the warning snack bar is shown.
      MyAccountModifyEvent.Error -> {
        validateButton!!.hideProgress()
        showWarningSnackBar()
      }

      null -> return
    }
  }

  private fun onCloseClicked(navigator: AuthFragmentNavigator) {
    // CloseNavigation.bind is called with the close view and navigator each time the close icon is
    // clicked.
    CloseNavigation.bind(closeImageView, navigator)
  }

  private fun onDisconnectClicked(navigator: AuthFragmentNavigator) {
    // send the tracking event
    myAccountViewModel.trackEvent(
      VisitTypeEvent.SIGN_OUT_LOGIN, true, feature = VisitTypeEvent.LOGIN_FEATURE.value
    )

    // The close navigation is bound inside the callback, so it happens only once logOutUserToken
    // invokes that callback; the tracking event above is sent even if sign-out never calls back.
    signOutViewModel.logOutUserToken {
      CloseNavigation.bind(closeImageView, navigator)
    }
  }

  @SuppressLint("ClickableViewAccessibility")
  private fun setupHelpTouch() {
    helpLink.setOnTouchListener { view, motionEvent -> this.onHelpTouch(view, motionEvent) }
  }

  /**
   * Tracks only on ACTION_UP, so a tap records one HELP event rather than one per touch phase.
   */
  private fun onHelpTouch(view: View?, motionEvent: MotionEvent): Boolean {
    if (motionEvent.action == MotionEvent.ACTION_UP) {
      myAccountViewModel.trackEvent(VisitTypeEvent.HELP, true)
    }
    return false
  }

  /**
   * Builds the same factory type with the application context as createSignOutViewModelFactory, so
   * whichever factory creates the shared instance, it gets identical inputs.
   */
  private fun createProfileFactory(): ViewModelProvider.Factory {
    val context = requireContext().applicationContext
    return SignOutViewModelFactory(this, context)
  }

  private fun createMyAccountFactory(): ViewModelProvider.Factory {
    val context = requireContext()
    return MyAccountViewModelFactory(this, context)
  }

  private fun createSignOutViewModelFactory(): ViewModelProvider.Factory {
    val context = requireContext().applicationContext
    return SignOutViewModelFactory(this, context)
  }

  /**
   * Dereferences closeImageView and appLogo, so this must run after onViewCreated has bound them;
   * GONE also removes them from the layout.
   */
  fun setToolbarVisible(doesToolbarRequire: Boolean) {
    val visibility = if (doesToolbarRequire) View.VISIBLE else View.GONE
    closeImageView!!.visibility = visibility
    appLogo!!.visibility = visibility
    headerComponent.setTitleVisibility(visibility)
  }
}
