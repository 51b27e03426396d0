/*
 * Static wrappers over three platform calls. Two build accessibility collection info and item info
 * with the hierarchical or heading flag fixed to false, and one stops a WebView from accepting
 * third-party cookies.
 */
package app.flash;

import android.view.accessibility.AccessibilityNodeInfo;
import android.webkit.CookieManager;
import android.webkit.WebView;

public abstract class CompatHelper {
    public static AccessibilityNodeInfo.CollectionInfo createCollectionInfo(int rowCount, int columnCount, int selectionMode) {
        return AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, false, selectionMode);
    }

    public static AccessibilityNodeInfo.CollectionItemInfo createCollectionItemInfo(boolean selected, int rowIndex, int rowSpan, int columnIndex, int columnSpan) {
        // Takes selected first but passes it last, after the heading flag.
        return AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, false, selected);
    }

    public static void disableThirdPartyCookies(CookieManager cookieManager, WebView webView) {
        cookieManager.setAcceptThirdPartyCookies(webView, false);
    }
}
