// Stand-in for a shrunk outside class: the androidx contract that lets the user pick a file of a
// given MIME type and gives its Uri, or null when the pick is cancelled.
package d;

import androidx.activity.result.contract.ActivityResultContracts;

public class c_2 extends ActivityResultContracts.GetContent {
}
