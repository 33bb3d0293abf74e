package br.com.valbeto.UI;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import br.com.valbeto.DAO.TabelasDAO;
import br.com.valbeto.POJO.Planet;
import br.com.valbeto.POJO.Produtos;

import java.util.ArrayList;
import java.util.List;

/*****************************************************
 * Classe que exibe todos os produtos que ja estao vencidos
 ******************************************************/
public class ExibeTodosProdutosVencidos extends Activity
{
	Button cancelar, newTagButtonApagar;
	View newTagView;
	TextView total_prod_vencidos, selecionar_todos;
	Button apagarTodosProdutosVencidos;
	TabelasDAO db;
	View newTagViewApagar,newTagViewSimpleRow;
	TableRow tableRowApagar;
	private TableLayout simpleRow;
	private LinearLayout queryTableLayout;
	private ArrayAdapter<Planet> listAdapter;
	private ListView mainListView;
	List<Planet>  planetList ;
	private Planet planets;
	List<Produtos> lista = new ArrayList<Produtos>();

	/** Chamado quando a activity esta sendo criada pela primeira vez. */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView; Android throws once the content
		// has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//tira a barra do titulo
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);//tira barra do topo
		setContentView(R.layout.main_produtos_vencidos);
		// This connection stays open for the life of the activity and is read again on every
		// onResume.
		db = new TabelasDAO(this);//recebe o banco e tabela
		db.open();//abre o banco a tabela
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// These are inflated with no parent, so they are off screen until added to
		// queryTableLayout, and the root's layout_* attributes are dropped.
		newTagView = inflater.inflate(R.layout.new_tag_view,null);
		newTagViewApagar = inflater.inflate(R.layout.new_tag_view_apagar, null);
		newTagViewSimpleRow = inflater.inflate(R.layout.simplerow, null);
		newTagButtonApagar = (Button)newTagViewApagar.findViewById(R.id.newTagButtonApagar);
		tableRowApagar = (TableRow)newTagViewApagar.findViewById(R.id.tableRowApagar);
		cancelar   = (Button) newTagView.findViewById(R.id.buttonCancelar);
		apagarTodosProdutosVencidos  = (Button)newTagView.findViewById(R.id.newTagButton);
		apagarTodosProdutosVencidos.setOnClickListener(excluirTodosProdutosVencidos);
		cancelar.setOnClickListener(chamaViewApagar);
		queryTableLayout = (LinearLayout) findViewById(R.id.main);
		// This loads the list off the UI thread. onResume also loads it synchronously, and
		// whichever adapter is set last is the one shown.
		new BuscarProdutosTask().execute();
		// This inserts at child index 4 of R.id.main, so that layout must already hold at least
		// four children or addView throws IndexOutOfBoundsException.
		makeTagGUIApagar();
	}

	@Override
	public Object onRetainNonConfigurationInstance(){
		return planets;
	}

	/**
	 * makeTagGUIApagar binds this to newTagButtonApagar. It opens the bulk delete screen, and
	 * onResume reloads the list when that screen returns.
	 */
	public View.OnClickListener queryButtonListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)//evento do botao Apagar todos
		{			
			Intent deletaProdutos = new Intent(ExibeTodosProdutosVencidos.this,ExcluiTodosProdutosVencidos.class);
			startActivity(deletaProdutos);
		}
	};

	public View.OnClickListener chamaViewApagar = new View.OnClickListener()
	{
		@Override
		public void onClick(View v) 
		{
			// The indexes are positions among the children of R.id.main and depend on the order in
			// that layout.
			queryTableLayout.removeViewAt(1);
			queryTableLayout.addView(newTagViewApagar,2); //Adiciona a Nova View ..... demarcando seu lugar
		}
	};

	// metodo que marca ou desmarca todos os produtos vencidos da lista
	public void selecionarTodos(View view)
	{
		// Any change of the box enables the delete button, whether it checks or unchecks.
		newTagButtonApagar.setEnabled(true);
		CheckBox checa_todos_vencidos = (CheckBox) view;
		if (checa_todos_vencidos.isChecked())// checa todos os produtos do listView
		{
			// Only the model objects in planetList change; the rows redraw from them after
			// notifyDataSetChanged.
			for (Planet item: planetList)
			{
				item.setChecked(true);            	
				listAdapter.notifyDataSetChanged();//atualiza listView mostrando planetas marcados
			}
		}
		else// descheca todos os produtos do listView
		{
			for (Planet item: planetList)
			{
				item.setChecked(false);            	
				listAdapter.notifyDataSetChanged();//atualiza listView mostrando planetas marcados
			}
		}
	}

	// metodo pra controle das checkBox dos produtos
	public void checa(View v)
	{
		CheckBox checa = (CheckBox) v;

		//avisa quando o produto foi marcado
		if (checa.isChecked())
		{
			Toast.makeText(getApplicationContext(), "checado",Toast.LENGTH_SHORT).show();
		}
	}


	/**
	 * Cria a GUI com o Layout da View de Apagar Produtos
	 */
	private void makeTagGUI()
	{
		queryTableLayout.addView(newTagView, 1);//adiciona o layout de Apagar Produtos
	}

	/**
	 * Cria a GUI com o Layout da View de Apagar Produtos
	 */
	private void makeTagGUIApagar()
	{
		newTagButtonApagar.setOnClickListener(queryButtonListener);
		queryTableLayout.addView(newTagViewApagar, 4);//adiciona o layout de Apagar Produtos

	}

	/**
	 * Deletes each checked item by numeric id through its own TabelasDAO, separate from db. get_ID
	 * must hold an integer string, or parseInt throws NumberFormatException and stops the loop
	 * after earlier items are already deleted. With nothing checked the toast reports 0.
	 */
	public void excluirProdutosVencidos(){//exclui todos os produtos vencidos selecionados
		TabelasDAO database = new TabelasDAO(this);
		database.open();
		int conta_excluidos = 0;
		for(Planet item: planetList)
		{
			if(item.isChecked())
			{
				database.ExcluirProduto(Integer.parseInt(item.get_ID()));
				conta_excluidos = conta_excluidos+1;
			}
		}		
		Toast.makeText(getApplicationContext(),String.valueOf(conta_excluidos)+"Produtos excluídos.", Toast.LENGTH_SHORT).show();
		database.close();
	}

	/**
	 * Asks for confirmation first. Only "Sim" deletes; "Não" has a null listener and just closes
	 * the dialog.
	 */
	public View.OnClickListener excluirTodosProdutosVencidos = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{				
			//AlertDialog
			AlertDialog.Builder msg = new AlertDialog.Builder(ExibeTodosProdutosVencidos.this);
			//titulo
			msg.setTitle("Atenção");			  
			//Icone
			msg.setIcon(R.drawable.content_discard_black);			  
			//Mensagem
			msg.setMessage("Deseja excluir todos os produtos selecionados?");
			//Botão positivo
			msg.setPositiveButton("Sim",
					new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					excluirProdutosVencidos();
				}
			});
			//Botão negativo
			msg.setNegativeButton("Não", null);  
			//Exibe a mensagem
			msg.show();		      
		}
	};

	public void fecharTela(View view){               
		finish();		        
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		db.close();
	}

	/**
	 * This runs after onCreate and on every return to this screen, so the list reflects deletions
	 * made elsewhere. An empty result closes the screen.
	 */
	@Override
	public void onResume(){
		super.onResume();            
		planetList = db.getTodosProdutosASeVancerExcluir(0);
		if (planetList.size() >0){
			mainListView = (ListView) findViewById( R.id.mainListView );
			total_prod_vencidos = (TextView) findViewById(R.id.total_prod_vencidos);
			total_prod_vencidos.setSelected(true);
			total_prod_vencidos.setText(" Quantidade de Produtos Vencidos = "+planetList.size());
			listAdapter = new PlanetArrayAdapter(this,planetList);//chamada do SimpleRow           
			mainListView.setAdapter( listAdapter );
			listAdapter.setNotifyOnChange(true);
		}else{
			finish();
		}
	}

	/**
	 * Classe que faz a consulta no banco de dados dos produtos inseridos em background
	 */
	private class BuscarProdutosTask extends AsyncTask<Void, Integer, List<Planet>>{

		private ProgressDialog progresso;

		@Override
		protected void onPreExecute(){
			abrirProgress();
		}

		@Override
		protected List<Planet> doInBackground(Void... params) {
			// onPostExecute makes the result planetList, the list shown. The read runs on a worker
			// thread through the shared db.
			return db.getTodosProdutosASeVancerExcluir(0);
		}

		@Override
		protected void onPostExecute(List<Planet> result){
			super.onPostExecute(result);           

			// This runs on the UI thread. Unlike onResume, an empty result keeps the screen open
			// and shows a count of 0.
			mainListView =  (ListView)findViewById( R.id.mainListView );
			total_prod_vencidos = (TextView) findViewById(R.id.total_prod_vencidos);
			total_prod_vencidos.setSelected(true);
			total_prod_vencidos.setText("  Quantidade de Produtos Vencidos = "+result.size());
			planetList = result;
			listAdapter = new PlanetArrayAdapter(ExibeTodosProdutosVencidos.this, result);//chamada do SimpleRow
			mainListView.setAdapter(  listAdapter  );
			fecharProgress();

		}

		/**
		 * Failures are only logged, so a dialog problem does not stop the load; progresso then
		 * stays null.
		 */
		public void abrirProgress()
		{
			try
			{
				progresso = ProgressDialog.show(ExibeTodosProdutosVencidos.this, "Carregando", "Aguarde...");
			}
			catch (Throwable e)
			{
				Log.e("controleValidade", e.getMessage(), e);
			}
		}

		public void fecharProgress()
		{
			try
			{
				// progresso is null when show failed in abrirProgress.
				if ( progresso != null  )
				{
					progresso.dismiss();
				}
			}
			catch (Throwable e)
			{
				Log.e("controleValidade", e.getMessage(), e);				    	
			}
		}
	}

	/**
	 * Static, so the adapter holds no reference to the activity beyond the context passed in.
	 */
	private static class PlanetArrayAdapter extends ArrayAdapter<Planet>{
		private LayoutInflater inflater;

		/**
		 * Constroi a classe que adapta o cada linha da lista,
		 * usando uma View cadastrada no inicio
		 *
		 * @param context
		 *            contexto
		 */
		public PlanetArrayAdapter( Context context, List<Planet> planetList ){
			super( context, R.layout.simplerow, planetList );

			// Cache the LayoutInflate to avoid asking for a new one each time.
			inflater = LayoutInflater.from(context);
		}

		/**
		 * Define cada linha da lista
		 *
		 * @param position
		 *            posicao
		 */
		@Override
		public View getView( int position, View convertView, ViewGroup parent ){
			Planet planet = getItem( position );
			TextView textView;
			TextView _ID;
			TextView CODIGO_BARRAS;
			TextView SECAO_ID;
			TextView DESCRICAO;
			TextView TIPO;
			TextView QTDE;
			TextView LOJA;
			TextView VALIDADE;

			// Only freshly inflated rows look up their views; recycled rows reuse the holder
			// stored in the tag.
			if( convertView == null ){
				convertView = inflater.inflate(R.layout.simplerow, null);

				// Cria um Holder e adiciona ele ao convertView
				textView =  (TextView) convertView.findViewById(R.id.rowTextView);
				_ID = (TextView) convertView.findViewById(R.id.id);
				CODIGO_BARRAS = (TextView) convertView.findViewById(R.id.codigo);
				SECAO_ID = (TextView) convertView.findViewById(R.id.secao);
				DESCRICAO = (TextView) convertView.findViewById(R.id.desc);
				TIPO = (TextView) convertView.findViewById(R.id.tipo);
				QTDE = (TextView) convertView.findViewById(R.id.qtde);
				LOJA = (TextView) convertView.findViewById(R.id.loja);
				VALIDADE = (TextView) convertView.findViewById(R.id.data);
				// The argument order follows the holder constructor, with LOJA before QTDE;
				// swapping them fills the wrong fields.
				convertView.setTag(new PlanetViewHolder(textView,_ID,CODIGO_BARRAS,SECAO_ID,DESCRICAO,TIPO,LOJA,QTDE,VALIDADE) );
			}
			else{
				// Usa o Holder pois é rápido em relação ao findViewById()
				PlanetViewHolder viewHolder = (PlanetViewHolder)convertView.getTag();
				textView = viewHolder.getTextView();
				_ID = viewHolder.get_Id();
				CODIGO_BARRAS = viewHolder.getCODIGO_BARRAS();
				SECAO_ID = viewHolder.getSECAO_ID();
				DESCRICAO = viewHolder.getDESCRICAO();
				TIPO = viewHolder.getTIPO();
				QTDE = viewHolder.getQTDE();
				LOJA = viewHolder.getLOJA();
				VALIDADE = viewHolder.getVALIDADE();
			}           
			// Every field is set on each call because a recycled row still shows the previous
			// item's text.
			textView.setText(planet.getName());
			_ID.setText(planet.get_ID());
			CODIGO_BARRAS.setText(planet.getCODIGO_BARRAS());
			SECAO_ID.setText(planet.getSECAO_ID());
			DESCRICAO.setText(planet.getDESCRICAO());
			TIPO.setText(planet.getTIPO());
			QTDE.setText(planet.getQTDE());
			LOJA.setText(planet.getLOJA());
			VALIDADE.setText(planet.getVALIDADE());
			return convertView;
		}    
	}

	/**
	 * Holder para salvar as views de cada linha da lista
	 */
	private static class PlanetViewHolder{

		private TextView textView;
		private TextView _id;
		private TextView CODIGO_BARRAS;
		private TextView SECAO_ID;
		private TextView DESCRICAO;
		private TextView TIPO;
		private TextView LOJA;
		/**
		 * Neither constructor sets SECAO_NOME or LOJA_NUMERO, so they stay null unless their
		 * setters are called.
		 */
		private TextView SECAO_NOME;
		private TextView LOJA_NUMERO;
		private TextView QTDE;
		private TextView VALIDADE;



		public PlanetViewHolder(){        
		}

		public PlanetViewHolder(TextView textView, TextView _id,TextView CODIGO_BARRAS,TextView SECAO_ID,TextView DESCRICAO,TextView TIPO,TextView LOJA,TextView QTDE,TextView VALIDADE){  
			this.textView = textView;
			this._id = _id;
			this.CODIGO_BARRAS = CODIGO_BARRAS;
			this.SECAO_ID = SECAO_ID;
			this.DESCRICAO = DESCRICAO;
			this.TIPO = TIPO;
			this.LOJA = LOJA;
			this.QTDE = QTDE;
			this.VALIDADE = VALIDADE;
		}

		public TextView getTextView(){
			return textView;
		}
		public void setTextView(TextView textView){
			this.textView = textView;
		}
		public TextView get_Id() {
			return _id;
		}
		public void set_id(TextView text_id) {
			this._id = text_id;
		}
		public TextView getCODIGO_BARRAS() {
			return CODIGO_BARRAS;
		}
		public void setCODIGO_BARRAS(TextView cODIGO_BARRAS) {
			CODIGO_BARRAS = cODIGO_BARRAS;
		}
		public TextView getSECAO_ID() {
			return SECAO_ID;
		}
		public void setSECAO_ID(TextView sECAO_ID) {
			SECAO_ID = sECAO_ID;
		}
		public TextView getDESCRICAO() {
			return DESCRICAO;
		}
		public void setDESCRICAO(TextView dESCRICAO) {
			DESCRICAO = dESCRICAO;
		}
		public TextView getTIPO() {
			return TIPO;
		}
		public void setTIPO(TextView tIPO) {
			TIPO = tIPO;
		}
		public TextView getLOJA() {
			return LOJA;
		}
		public void setLOJA(TextView lOJA) {
			LOJA = lOJA;
		}
		public TextView getQTDE() {
			return QTDE;
		}
		public void setQTDE(TextView qTDE) {
			QTDE = qTDE;
		}

		public TextView getVALIDADE() {
			return VALIDADE;
		}
		public void setVALIDADE(TextView vALIDADE) {
			VALIDADE = vALIDADE;
		}
		public TextView getSECAO_NOME() {
			return SECAO_NOME;
		}
		public void setSECAO_NOME(TextView sECAO_NOME) {
			SECAO_NOME = sECAO_NOME;
		}
		public TextView getLOJA_NUMERO() {
			return LOJA_NUMERO;
		}
		public void setLOJA_NUMERO(TextView lOJA_NUMERO) {
			LOJA_NUMERO = lOJA_NUMERO;
		}
	}
}
