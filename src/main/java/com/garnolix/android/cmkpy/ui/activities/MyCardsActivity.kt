/*
 * Shows the signed-in user's saved payment cards in a RecyclerView, in one of two modes chosen by
 * whether the launching intent carries extras. With extras it is a picker: the card list comes
 * from the intent, items are clickable, and the select label returns the chosen card and the full
 * list to the caller as a result. Without extras it is a manager: cards are fetched through
 * BanCardManager, swiping a row offers deletion, and the add label opens AddCreditCardActivity,
 * whose OK result triggers a fresh fetch. The manager is rebuilt from the stored document number
 * in onCreate and onResume, and both fetching and deleting are skipped while it is null.
 */
package com.garnolix.android.cmkpy.ui.activities

import android.app.Activity
import android.content.Intent
import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.ButterKnife

import com.garnolix.android.cmkpy.R
import com.garnolix.android.cmkpy.bancard.domain.Card
import com.garnolix.android.cmkpy.bancard.service.BanCardManager
import com.garnolix.android.cmkpy.ui.activities.base.NewBaseActivity
import com.garnolix.android.cmkpy.ui.adapters.CardsAdapter
import com.garnolix.android.cmkpy.ui.dialog.NoInternetConnection
import com.garnolix.android.cmkpy.ui.views.TextView
import com.garnolix.android.cmkpy.util.IntentHelper
import com.garnolix.android.cmkpy.util.SharedPreferencesHelper
import com.garnolix.android.cmkpy.util.SwipeController
import com.garnolix.android.cmkpy.util.SwipeControllerActions
import com.garnolix.android.cmkpy.util.TagginUtil

class MyCardsActivity : NewBaseActivity() {
    override fun displayHomeAsUp(): Boolean {
        return true
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_show_mycards
    }

    /**
     * Set only in manager mode, and its presence also decides whether initViews adds the
     * decoration that lets the swipe controller draw.
     */
    internal var swipeController: SwipeController? = null
    private var banCardManager: BanCardManager? = null

    companion object {
        /**
         * Intent extra key under which a caller passes the card list to open this screen in picker
         * mode.
         */
        val PARAM_LIST_CARDS = "user.list.cards"
        val SELECT_CARD = 202
    }

    /**
     * Holds the caller's list in picker mode; in manager mode it stays empty and fetched cards go
     * straight to the adapter instead.
     */
    internal var cards: ArrayList<Card>? = ArrayList()
    /**
     * True when launched with extras; passed to CardsAdapter and, when true, suppresses
     * swipe-to-delete.
     */
    private var hasOnItemClick = false

    internal lateinit var cardsAdapter: CardsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(getString(R.string.title_my_cards))
        ButterKnife.bind(this)
        // Must run before queryCards so banCardManager exists; with no stored document the fetch
        // does nothing and no loading is shown.
        initController()


        // Any extras at all switch to picker mode, even ones without PARAM_LIST_CARDS, in which
        // case getParcelableArrayList yields null for cards.
        if (intent.extras != null) {
            cards = intent.extras!!.getParcelableArrayList(PARAM_LIST_CARDS)
            hasOnItemClick = true
        } else {
            findViewById<TextView>(R.id.lab_select).visibility = View.GONE
            findViewById<TextView>(R.id.lab_add_card).visibility = View.VISIBLE
            queryCards()
        }

        initViews()
        TagginUtil.screenTaggingFirebasePageView("Mi cuenta", "Mis tarjetas", this)
    }

    override fun onResume() {
        super.onResume()
        // Rebuilding on every resume picks up a document number stored while this screen was in
        // the background.
        initController()
    }

    private fun initController() {
        // A missing or empty value leaves banCardManager as it was; a non-numeric one makes toLong
        // throw.
        val document = SharedPreferencesHelper.loadString("com.android.android.document")
        if (document?.isNotEmpty()==true) {
            banCardManager = BanCardManager(mCinemarkApi, document.toLong())
        }
    }

    private fun queryCards() {
        banCardManager?.let { cardsManager ->
            showLoading(getString(R.string.query_cards))
            // The callback dismisses loading and switches between the list and the empty-state
            // label; an empty result hides the list without clearing the adapter.
            cardsManager.getCards { cards ->
                dismissLoading()
                if (cards.isNotEmpty()) {
                    cardsAdapter.updateCards(cards)
                    findViewById<RecyclerView>(R.id.recycler_my_cards).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.lab_no_cards).visibility = View.GONE
                } else {
                    findViewById<RecyclerView>(R.id.recycler_my_cards).visibility = View.GONE
                    findViewById<TextView>(R.id.lab_no_cards).visibility = View.VISIBLE
                }
            }
        }
    }

    private fun initViews() {
        cardsAdapter = CardsAdapter(this, cards, hasOnItemClick, imageLoader)
        val linearLayoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_my_cards)!!.layoutManager = linearLayoutManager
        findViewById<RecyclerView>(R.id.recycler_my_cards)!!.itemAnimator = DefaultItemAnimator()
        val dividerItemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        dividerItemDecoration.setDrawable(resources.getDrawable(R.drawable.divider))
        findViewById<RecyclerView>(R.id.recycler_my_cards)!!.adapter = cardsAdapter

        // Swipe-to-delete is attached only in manager mode, and the right-side action deletes the
        // card at the swiped adapter position.
        if (!hasOnItemClick) {
            swipeController = SwipeController(object : SwipeControllerActions() {
                override fun onRightClicked(position: Int) {
                    deleteCard(cardsAdapter.cardList[position], position)
                }
            }, this)
            ItemTouchHelper(swipeController as SwipeController).attachToRecyclerView(findViewById<RecyclerView>(R.id.recycler_my_cards))
        }

        if (swipeController != null) {
            // Gives SwipeController a draw hook on every RecyclerView frame so it can paint the
            // revealed action behind a swiped row.
            findViewById<RecyclerView>(R.id.recycler_my_cards)!!.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                    swipeController!!.onDraw(c)
                }
            })
        }

        dividerItemDecoration.setDrawable(resources.getDrawable(R.drawable.divider))
        findViewById<RecyclerView>(R.id.recycler_my_cards)!!.addItemDecoration(dividerItemDecoration)
        setOnclick()
    }

    /**
     * The adapter row is removed only after the server reports success, using the position
     * captured at swipe time; on failure the list is unchanged and a toast is shown.
     */
    private fun deleteCard(card: Card, position: Int) {
        showLoading(getString(R.string.msg_delete_card))
        banCardManager?.let { cardsManager ->
            cardsManager.deleteCard(card.aliasToken) { success ->
                dismissLoading()
                if (success) {
                    cardsAdapter.removeCard(position)
                } else {
                    Toast.makeText(this, "Ha ocurrido un error intenta luego", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun setOnclick() {
        findViewById<TextView>(R.id.lab_add_card).setOnClickListener {
            TagginUtil.screenTaggingFirebaseContent("button", "Agregar nueva tarjeta", this)
            IntentHelper.goToAddCardActivity(this, AddCreditCardActivity.REQUEST_CODE)
        }
        findViewById<TextView>(R.id.lab_select).setOnClickListener {
            var selectedCard: Card? = null
            // Takes the first card flagged selected; if none is flagged, selectedCard stays null
            // and a null card is returned.
            for (c in cardsAdapter.cardList) {
                if (c.selected) {
                    selectedCard = c
                    break
                }
            }
            val intent = Intent()
            val bundle = Bundle()
            bundle.putParcelable(AddCreditCardActivity.PARAM_CARD_ADDED, selectedCard)
            // A new ArrayList of the adapter's current cards, so the caller receives the list as
            // shown, including selection flags.
            bundle.putParcelableArrayList(AddCreditCardActivity.PARAM_CARD_LIST, ArrayList(cardsAdapter.cardList))
            intent.putExtras(bundle)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from the add-card screen refreshes the list; a cancel leaves it
        // as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == AddCreditCardActivity.REQUEST_CODE) {
            queryCards()
        }
    }


    fun showNoInternetDialog(listener: NoInternetConnection.noInternetConnection) {
        val dialog = NoInternetConnection.newInstance(listener)
        dialog.show(supportFragmentManager, "dialog_no_internet")
    }
}
