/*
 * Fetches and parses the version file on a background thread and reports a status to the manager's
 * handler as MSG_CHECK_UPDATE_COMPLETE, with an Integer in obj. Direct children of the root
 * element named versioncode, versionname and change go into a map that is stored on the manager. A
 * fetch or parse failure, or a version code that is not numeric, sets NETWORK_UNAVILABLE. After
 * that, a version code in the manager's map that is above the installed one sets NEED_UPDATE and
 * newVersionName; otherwise the status stays as it was.
 */
package com.bx.UeLauncher.update;

import android.os.Message;

import com.bx.UeLauncher.UeLauncherApplication;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

final class VersionCheckThread extends Thread {
	private UpdateManager manager;

	VersionCheckThread(UpdateManager manager)
	{
	   this.manager = manager;
	}

	public final void run()
	{
	  UeLauncherApplication app = UeLauncherApplication.getInstance();
	  int versionCode = app.getVersionCode();

	  InputStream inStream = manager.openVersionStream();
	  int status = UpdateConstants.NONEED_UPDATE;
	  try
	  {
		  UpdateConstants mUpdateConstants = new UpdateConstants();
		  HashMap versionInfo = new HashMap();
		  DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		  try
		  {
			  // Refusing DOCTYPE declarations stops the parser from processing document type
			  // definitions or external entities declared in the file.
			  factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		  }
		  catch (Exception ignored)
		  {
			  // The parser does not support this feature
		  }
		  // A null stream from openVersionStream makes parse throw, and the catch below handles
		  // it.
		  NodeList childNodes = factory.newDocumentBuilder().parse(inStream)
				  .getDocumentElement().getChildNodes();
		  // Only direct children of the root are read, and a repeated element overwrites the
		  // earlier value. An empty element has no first child, so reading it throws and the check
		  // fails.
		  for (int i = 0; i < childNodes.getLength(); i++)
		  {
			  Node node = childNodes.item(i);
			  if (node.getNodeType() == Node.ELEMENT_NODE)
			  {
				  Element element = (Element) node;
				  if (UpdateConstants.APK_VERIONSION_XML_VERSIONCODE.equals(element.getNodeName()))
				  {
					  versionInfo.put(UpdateConstants.APK_VERIONSION_XML_VERSIONCODE, element.getFirstChild().getNodeValue());
				  }
				  else if (UpdateConstants.APK_VERIONSION_XML_VERSIONNAME.equals(element.getNodeName()))
				  {
					  versionInfo.put(UpdateConstants.APK_VERIONSION_XML_VERSIONNAME, element.getFirstChild().getNodeValue());
				  }
				  else if (UpdateConstants.APK_VERIONSION_XML_CHANGE.equals(element.getNodeName()))
				  {
					  versionInfo.put(UpdateConstants.APK_VERIONSION_XML_CHANGE, element.getFirstChild().getNodeValue());
				  }
			  }
		  }
		  // The map is replaced only after the whole document has parsed. On failure, the manager
		  // keeps its previous map, which may be null.
		  manager.versionInfo = versionInfo;
	  }
	  catch (Exception e)
	  {
		  e.printStackTrace();
		  status = UpdateConstants.NETWORK_UNAVILABLE;
	  }
	  finally
	  {
		  try
		  {
			  if (inStream != null)
				  inStream.close();
		  }
		  catch (IOException e)
		  {
		  }
	  }
	  int latestVersionCode;
	  // With no map, the latest code equals the installed code, so the status is left unchanged.
	  if (manager.versionInfo != null)
	  {
		  String strVersionCode = (String)manager.versionInfo.get(UpdateConstants.APK_VERIONSION_XML_VERSIONCODE);
		  try
		  {
			  // Integer.valueOf(null) also throws NumberFormatException, so a missing versioncode
			  // ends up in the catch as well.
			  latestVersionCode = Integer.valueOf(strVersionCode).intValue();
		  }
		  catch (NumberFormatException e)
		  {
			  // A version file without a numeric version code is answered as a failed check.
			  latestVersionCode = versionCode;
			  status = UpdateConstants.NETWORK_UNAVILABLE;
		  }
	  }
	  else
	  {
		  latestVersionCode = versionCode;
	  }

	  // For example, a server code of 13 against an installed 12 gives NEED_UPDATE, while 12 or 11
	  // keeps the earlier status.
	  if (latestVersionCode > versionCode)
	  {
		  status = UpdateConstants.NEED_UPDATE;
		  manager.newVersionName = (String)manager.versionInfo.get(UpdateConstants.APK_VERIONSION_XML_VERSIONNAME);
	  }

	  Message message = manager.handler.obtainMessage(UpdateConstants.MSG_CHECK_UPDATE_COMPLETE);
	  message.what = UpdateConstants.MSG_CHECK_UPDATE_COMPLETE;
	  // The status is boxed into obj, where UpdateHandler unboxes it.
	  message.obj = Integer.valueOf(status);
	  manager.handler.sendMessage(message);
	}
}
