/* Stand-in for the Sametime Connect client API: a message that the client sends to the plug-ins. */
package com.ibm.collaboration.realtime.messages;

public class Message {
}
