/*
 * Drives the products screen for category 5 with church 878 signed in and checks its two rows. It
 * then follows the first row's image tap to the product detail screen and checks the fields that
 * screen fills once its content panel is visible.
 */
package com.melrirel.impact;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

public class ProductsTest extends StubsTest {
	/**
	 * Reads the shown text of the TextView with this id under parent; a missing id or a view that
	 * is not a TextView fails the test with an exception.
	 */
	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	@Test
	public void productsOfACategoryAndAProductsDetail() throws Exception {
		// CategoriesAdapter opens the products with the category's id.
		ProductsActivity products = launch(ProductsActivity.class, signIn(878).putExtra("categoriesId", 5));
		final ListView list = (ListView) products.findViewById(R.id.stafflist);
		// The adapter is set only after the load finishes, so the count and the rows are read
		// after this wait.
		waitFor(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Study Bible", text(row, R.id.textname));
		assertEquals("A hardcover study Bible with notes, maps and a reading plan.", text(row, R.id.textposition));

		row.findViewById(R.id.imagestaff).performClick();
		Intent next = shadowOf(products).getNextStartedActivity();
		assertEquals(ProductsDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(31, next.getIntExtra("productsId", 0));
		final View detail = launch(ProductsDetailActivity.class, next).getWindow().getDecorView();
		// relbg turning visible marks the end of the detail load, and the spinner is then expected
		// to be gone.
		waitFor(() -> detail.findViewById(R.id.relbg).getVisibility() == View.VISIBLE);
		assertEquals("Study Bible", text(detail, R.id.textname));
		assertEquals("$24.95", text(detail, R.id.textprice));
		assertEquals("A hardcover study Bible with notes, maps and a reading plan.", text(detail, R.id.txtcontent));
		assertEquals(View.GONE, detail.findViewById(R.id.progressBar1).getVisibility());
	}
}
