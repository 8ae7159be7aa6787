/* Stand-in for the Sametime Connect client API: sent when the client has logged in to the community. */
package com.ibm.collaboration.realtime.messages.im;

import com.ibm.collaboration.realtime.messages.Message;

public class ImConnectedMessage extends Message {
}
