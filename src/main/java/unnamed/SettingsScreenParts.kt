/*
 * Builds the settings screen from plain Android views and routes its events back to the view
 * model. SettingsContentLambda adds four switches and two buttons to the composer's root. A
 * toggled switch passes its new Boolean to its onChange, which SettingsUpdateReference turns into
 * one of SettingsViewModel's update calls, and so into the settings store. The two restart classes
 * call the ComposeUtils entry points again with the arguments they captured, and NavigationAction
 * moves the NavController back or to "languages".
 */
package unnamed

import android.widget.Button
import android.widget.Switch
import kotlin.jvm.internal.FunctionReferenceImpl

/** The settings screen's content: four labelled switches and the two actions. */
class SettingsContentLambda(
    private val advancedTessEnabled: Boolean, private val onAdvancedTessChange: (Any?) -> Any?,
    private val useGrayscale: Boolean, private val onGrayscaleChange: (Any?) -> Any?,
    private val tile: Boolean, private val onTileChange: (Any?) -> Any?,
    private val showLanguageDialog: Boolean, private val onLanguageDialogChange: (Any?) -> Any?,
    private val primaryAction: () -> Any?, private val secondaryAction: () -> Any?,
) : (Composer) -> Unit {
    override fun invoke(composer: Composer) {
        val root = composer.root
        // isChecked is set before the listener is attached, so showing the stored state does not
        // fire onChange and write the same value back.
        fun switch(label: Int, checked: Boolean, onChange: (Any?) -> Any?) = root.addView(Switch(root.context).apply {
            setText(label)
            isChecked = checked
            setOnCheckedChangeListener { _, value -> onChange(value) }
        })
        fun button(label: Int, action: () -> Any?) = root.addView(Button(root.context).apply {
            setText(label)
            setOnClickListener { action() }
        })
        // The add order is the on-screen order: four switches, then the back and languages
        // buttons. AppLauncher prints the children by index in this order and casts each to
        // TextView, which Switch and Button both extend.
        switch(R.string.settings_advanced_tess, advancedTessEnabled, onAdvancedTessChange)
        switch(R.string.settings_grayscale, useGrayscale, onGrayscaleChange)
        switch(R.string.settings_tile, tile, onTileChange)
        switch(R.string.settings_language_dialog, showLanguageDialog, onLanguageDialogChange)
        button(R.string.settings_back, primaryAction)
        button(R.string.settings_languages, secondaryAction)
    }
}

/** Restarts settingsContent. */
class SettingsContentRestart(
    private val advancedTessEnabled: Boolean, private val useGrayscale: Boolean, private val tile: Boolean, private val showLanguageDialog: Boolean,
    private val onAdvancedTessChange: (Any?) -> Any?, private val onGrayscaleChange: (Any?) -> Any?, private val onTileChange: (Any?) -> Any?, private val onLanguageDialogChange: (Any?) -> Any?,
    private val primaryAction: () -> Any?, private val secondaryAction: () -> Any?, private val modifier: Modifier?,
    private val changed: Int, private val changed1: Int, private val defaults: Int,
) : (Composer, Int) -> Unit {
    /**
     * Bit 0 of changed is set on every restart, while changed1 and defaults pass through
     * unchanged; the force argument is not read.
     */
    override fun invoke(composer: Composer, force: Int) = ComposeUtils.settingsContent(
        advancedTessEnabled, useGrayscale, tile, showLanguageDialog, onAdvancedTessChange, onGrayscaleChange, onTileChange,
        onLanguageDialogChange, primaryAction, secondaryAction, modifier, composer, changed or 1, changed1, defaults
    )
}

/** Restarts settingsScreen. */
class SettingsScreenRestart(private val viewModel: SettingsViewModel?, private val navigator: NavController?, private val modifier: Modifier?, private val changed: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) = ComposeUtils.settingsScreen(viewModel, navigator, modifier, composer, changed or 1)
}

/** A bound reference to one of the view model's update methods: kinds 9 to 12. */
class SettingsUpdateReference(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, private val kind: Int) :
    FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        val model = boundReceiver as SettingsViewModel
        // The switch listener always passes a Boolean; any other value throws ClassCastException
        // here.
        val enabled = value as Boolean
        // Kind 9 updates grayscale, 10 tile, 11 the advanced switch, and any other kind, such as
        // 12, the language-dialog switch.
        return when (kind) {
            9 -> model.updateUseGrayscale(enabled)
            10 -> model.updateTile(enabled)
            11 -> model.updateAdvancedTessEnabled(enabled)
            else -> model.updateShowLanguageDialog(enabled)
        }
    }
}

/** The navigation actions: kind 6 goes back, kind 7 to the languages. */
class NavigationAction(private val navigator: NavController?, private val kind: Int) : () -> Any? {
    /**
     * Kind 6 pops the back stack, and any other kind navigates to "languages". With a null
     * navigator nothing happens and the call returns null.
     */
    override fun invoke(): Any? = if (kind == 6) navigator?.popBackStack() else navigator?.navigate("languages")
}
