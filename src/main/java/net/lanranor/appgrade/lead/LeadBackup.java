/*
 * Keeps a per-user JSON file of leads on external storage, in a folder for the current event, and
 * uploads that file. The constructor works out the path and creates the folder and an empty file.
 * save() reads the whole list through read(), appends the new lead through update(), then rewrites
 * the file. send() posts the file as application/json, only when request params are available.
 */
package net.lanranor.appgrade.lead;

import android.os.Environment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.lanranor.AppgradeApplication;
import net.lanranor.contentmanager.RequestParams;
import net.lanranor.contentmanager.RequestsManager;
import net.lanranor.contentmanager.callback.post.LeadBackupCallback;
import net.lanranor.model.Lead;
import net.lanranor.model.User;

import retrofit.mime.TypedFile;

public class LeadBackup {

	private File mFile;

	public LeadBackup() {
		try {
			String dirname = Environment.getExternalStorageDirectory().getAbsolutePath() + "/net.lanranor.scaleup/" + AppgradeApplication.getCurrentEventSlug();
			mFile = new File(dirname, User.getLogin() + ".json");
			// Parent folders are made first because createNewFile throws IOException when the
			// folder is missing; the error is only printed and mFile keeps its path.
			mFile.getParentFile().mkdirs();
			if (!mFile.exists()) {
				mFile.createNewFile();
			}
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}

	private List<Lead> read() {
		List<Lead> list = new ArrayList<>();
		try (FileInputStream fIn = new FileInputStream(mFile)) {
			GsonBuilder gsonBuilder = new GsonBuilder();
			Gson gson = gsonBuilder.create();
			Type listType = new TypeToken<List<Lead>>(){}.getType();
			list = gson.fromJson(new InputStreamReader(fIn), listType);
			// Gson gives null for the empty file the constructor creates, so a first read yields
			// an empty list.
			if (list == null){
				list = new ArrayList<>();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * Only builds the JSON and writes nothing. For example, a file holding 2 leads gives a
	 * 3-element array string.
	 */
	public String update(Lead newLead) {
		List<Lead> currentLeads = read();
		currentLeads.add(newLead);
		return new Gson().toJson(currentLeads);
	}

	public void save(Lead lead) {
		try {
			String content = update(lead);
			// FileOutputStream truncates the file, so the whole list is rewritten on each save.
			OutputStream os = new FileOutputStream(mFile);
			os.write(content.getBytes());
			os.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void send(){
		TypedFile jsonTypedFile = new TypedFile("application/json", mFile);
		String language = "bb";
		RequestParams params = RequestsManager.getPassportRequestParamsForUser();
		// When params is null nothing is sent, and nothing retries.
		if (params != null) {
			params.request.backupLead(AppgradeApplication.getCurrentEventSlug(), jsonTypedFile, language, new LeadBackupCallback());
		}
	}
}
