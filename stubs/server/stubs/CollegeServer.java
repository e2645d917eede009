// Stand-in for the college's server, which can't be had here: a small HTTP server on this machine.
// Its freshmen come from students.csv beside this file; registrations are kept in memory.
// Run alone from the project's root: java stubs/server/stubs/CollegeServer.java 8080
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CollegeServer {
	/** The columns of students.csv; every one but IDCard is a key of a student's JSON. */
	private static final String[] KEYS = {"IDCard", "ID", "Name", "ClassName", "SpecialityName", "Dormity", "DepartmentName", "DeptID"};
	private final Map<String, String[]> students = new LinkedHashMap<>();
	/** The registration forms received, by ID card. */
	public final Map<String, Map<String, String>> registrations = new ConcurrentHashMap<>();
	private final HttpServer server;

	public CollegeServer(int port) throws IOException {
		for (String line : Files.readAllLines(Paths.get("stubs/server/stubs/students.csv"))) {
			String[] fields = line.split(",");
			if (fields.length == KEYS.length) students.put(fields[0], fields);
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/api/FreshCheckIn", this::freshCheckIn);
		server.createContext("/api/Login", this::login);
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** GET ?idCard= answers that student or null; POST records a registration form. */
	private void freshCheckIn(HttpExchange exchange) throws IOException {
		if (exchange.getRequestMethod().equals("GET")) {
			answer(exchange, json(students.get(form(exchange.getRequestURI().getRawQuery()).get("idCard"))));
			return;
		}
		Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		String idCard = form.get("IDCard");
		if (idCard != null && students.containsKey(idCard)) {
			registrations.put(idCard, form);
			answer(exchange, "success");
		} else {
			answer(exchange, "failed");
		}
	}

	/** Sign-in stand-in: the student whose number and registered password match, else null. */
	private void login(HttpExchange exchange) throws IOException {
		Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		String[] found = null;
		for (Map.Entry<String, Map<String, String>> registration : registrations.entrySet()) {
			String[] student = students.get(registration.getKey());
			if (student[1].equals(form.get("ID")) && registration.getValue().get("Password").equals(form.get("Password"))) {
				found = student;
			}
		}
		answer(exchange, json(found));
	}

	private static String json(String[] student) {
		if (student == null) return "null";
		StringBuilder json = new StringBuilder("{");
		for (int i = 1; i < KEYS.length; i++) {
			json.append(i > 1 ? "," : "").append('"').append(KEYS[i]).append("\":\"").append(student[i]).append('"');
		}
		return json.append('}').toString();
	}

	private static Map<String, String> form(String text) {
		Map<String, String> form = new HashMap<>();
		if (text == null) return form;
		for (String pair : text.split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2) form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
		}
		return form;
	}

	private static void answer(HttpExchange exchange, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	public static void main(String[] args) throws IOException {
		System.out.println("college server stand-in at " + new CollegeServer(Integer.parseInt(args[0])).url());
	}
}
