/*
 * Builds a debug screen where a tester can switch A/B test debug mode on or off and force one
 * variation. Both choices are written straight to the shared ABTestRepository. onCreate inflates
 * the layout, then setupViews copies the stored values into the switch and radio group before it
 * attaches their listeners. The radio buttons are enabled only while debug mode is on, and the
 * repository's data file is shown as text.
 */
package com.brisavik.abtest.ui

import android.os.Bundle
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.kakao.wheel.R
import com.brisavik.abtest.Variation
import com.brisavik.abtest.data.ABTestRepository

class ABTestDebugActivity : AppCompatActivity() {
    /**
     * Resolved on first access, which happens inside onCreate after setContentView.
     */
    private val repository: ABTestRepository by lazy { ABTestRepository.getInstance(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.debug_activity)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }
        setupViews()
    }

    private fun setupViews() {
        setupDebugSwitch()
        setupVariationRadio()
        showDataFile()
    }

    private fun setupDebugSwitch() {
        // Syncing before the listener is attached means that restoring the stored state does not
        // write it back to the repository.
        syncDebugSwitch()
        findViewById<Switch>(R.id.abtest_on_off).setOnCheckedChangeListener { _, isChecked ->
            repository.setDebugMode(isChecked)
            setRadioButtonsEnabled(isChecked)
        }
    }

    private fun setupVariationRadio() {
        syncVariationRadio()
        // Any id not matched below stores DEFAULT, including the -1 that a cleared group reports.
        findViewById<RadioGroup>(R.id.abtest_radio_group).setOnCheckedChangeListener { _, checkedId ->
            repository.setForceVariation(when (checkedId) {
                findViewById<RadioButton>(R.id.abtest_radio_test_default).id -> Variation.DEFAULT
                findViewById<RadioButton>(R.id.abtest_radio_test_a).id -> Variation.A
                findViewById<RadioButton>(R.id.abtest_radio_test_b).id -> Variation.B
                findViewById<RadioButton>(R.id.abtest_radio_test_c).id -> Variation.C
                findViewById<RadioButton>(R.id.abtest_radio_test_d).id -> Variation.D
                else-> Variation.DEFAULT
            })
        }
    }

    private fun showDataFile() {
        try {
            // Any exception here is swallowed, and the text view keeps its laid-out content.
            findViewById<TextView>(R.id.data_textview).text = ABTestRepository.getInstance(this).dataFile.toString()
        } catch (e: Exception) {
        }
    }

    private fun syncDebugSwitch() {
        // Only the exact string DebugOn counts as on, so null or any other value leaves the switch
        // off and the radios disabled.
        val isDebugMode = repository.debugMode == "DebugOn"
        findViewById<Switch>(R.id.abtest_on_off).isChecked = isDebugMode
        setRadioButtonsEnabled(isDebugMode)
    }

    private fun syncVariationRadio() {
        // forceVariation is compared with the enum names, so an unknown or null value checks the
        // default button.
        when (repository.forceVariation) {
            Variation.DEFAULT.name -> findViewById<RadioButton>(R.id.abtest_radio_test_default).isChecked = true
            Variation.A.name -> findViewById<RadioButton>(R.id.abtest_radio_test_a).isChecked = true
            Variation.B.name -> findViewById<RadioButton>(R.id.abtest_radio_test_b).isChecked = true
            Variation.C.name -> findViewById<RadioButton>(R.id.abtest_radio_test_c).isChecked = true
            Variation.D.name -> findViewById<RadioButton>(R.id.abtest_radio_test_d).isChecked = true
            else-> findViewById<RadioButton>(R.id.abtest_radio_test_default).isChecked = true
        }
    }

    private fun setRadioButtonsEnabled(enabled: Boolean) {
        findViewById<RadioGroup>(R.id.abtest_radio_group).also{ group ->
            (0 until group.childCount).map { group.getChildAt(it) }.map { it as RadioButton }.forEach {
                it.isEnabled = enabled
            }
        }
    }
}
