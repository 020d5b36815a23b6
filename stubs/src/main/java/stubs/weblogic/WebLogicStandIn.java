package stubs.weblogic;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import javax.annotation.PostConstruct;
import javax.naming.InitialContext;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NamingException;
import javax.xml.parsers.DocumentBuilderFactory;

import org.osjava.datasource.SJDataSource;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the WebLogic application server that hosts the library: the part of the host that
 * the project's code needs. It binds a DataSource for each entry of its own settings
 * (stubs/weblogic/datasources.properties) into the shared in-memory JNDI tree, then deploys the
 * database service EJB: creates it by class name, runs its @PostConstruct methods and binds it
 * under the JNDI name that the ejb-jndi entry of the application's config/reso-config.xml gives. Project classes are named only as
 * strings, so every module's tests can use it.
 */
public class WebLogicStandIn {

	public static final String SETTINGS = "stubs/weblogic/datasources.properties";
	public static final String EJB_CLASS = "ru.alsano.wp.srv.ejb.DatabaseInteraction";
	public static final String EJB_CODE = "JNDI_EJB_DataBaseInteraction";

	private static Object databaseInteraction;

	/**
	 * Starts the server once per JVM; later calls return the deployed EJB.
	 */
	public static synchronized Object start() throws Exception {
		if (databaseInteraction == null) {
			InitialContext context = new InitialContext();
			Properties settings = new Properties();
			try (InputStream in = WebLogicStandIn.class.getClassLoader().getResourceAsStream(SETTINGS)) {
				settings.load(in);
			}
			for (String jndiName : settings.stringPropertyNames()) {
				String[] ds = settings.getProperty(jndiName).split("\\s*,\\s*");
				Class.forName(ds[0]);
				rebind(context, jndiName, new SJDataSource(ds[0], ds[1], ds[2], ds[3], new Properties()));
			}
			Object ejb = postConstruct(Class.forName(EJB_CLASS).getDeclaredConstructor().newInstance());
			rebind(context, ejbJndiName(), ejb);
			databaseInteraction = ejb;
		}
		return databaseInteraction;
	}

	/**
	 * Runs the @PostConstruct methods of a newly created component, as the server's containers do.
	 */
	public static <T> T postConstruct(T aComponent) throws Exception {
		for (Method method : postConstructMethods(aComponent.getClass())) {
			method.setAccessible(true);
			method.invoke(aComponent);
		}
		return aComponent;
	}

	private static void rebind(InitialContext aContext, String aName, Object aObject) throws NamingException {
		try {
			aContext.bind(aName, aObject);
		} catch (NameAlreadyBoundException e) {
			aContext.rebind(aName, aObject);
		}
	}

	/**
	 * The @PostConstruct methods of the class and its superclasses, superclass first; a method
	 * that a subclass overrides is not run.
	 */
	private static List<Method> postConstructMethods(Class<?> aClass) {
		List<Method> result = new ArrayList<Method>();
		Set<String> overridden = new HashSet<String>();
		for (Class<?> c = aClass; c != null; c = c.getSuperclass()) {
			for (Method method : c.getDeclaredMethods()) {
				if (method.isAnnotationPresent(PostConstruct.class) && !overridden.contains(method.getName())) {
					result.add(0, method);
				}
			}
			for (Method method : c.getDeclaredMethods()) {
				if (method.getParameterCount() == 0) {
					overridden.add(method.getName());
				}
			}
		}
		return result;
	}

	/**
	 * The JNDI name that the application's settings file gives the EJB.
	 */
	private static String ejbJndiName() throws Exception {
		File file = new File(System.getProperty("catalina.home"), "config" + File.separator + "reso-config.xml");
		NodeList entries = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getElementsByTagName("ejb-jndi");
		for (int i = 0; i < entries.getLength(); i++) {
			Element entry = (Element) entries.item(i);
			if (EJB_CODE.equals(entry.getAttribute("code"))) {
				return entry.getAttribute("jndi");
			}
		}
		throw new NamingException("no ejb-jndi entry " + EJB_CODE + " in " + file);
	}
}
